/*
 * Records each RegionView call as a command and forwards it to every attached view, so a view that
 * attaches later can have the calls replayed. Every method runs the same steps: record the
 * command, return when no view is attached, call each view, then settle the command.
 */
package app.points;

import app.cart.list.RegionNotification;
import addresspicker.EventNoArg;
import app.ui.base.RegionView;
import com.telvavik.deliveryguru.data.api.models.Region;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the calls made on RegionView and replays them to each view that attaches.
 */
public final class CartPresenter extends MvpViewState<RegionView> implements RegionView {
    @Override
    public void onShown() {
        EventNoArg command = new EventNoArg(10);
        // Recording happens before the view check, so a call made with no view attached is still
        // kept.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegionView view : views) {
            view.onShown();
        }

        // afterApply is reached only when some view received the call.
        viewCommands.afterApply(command);
    }

    @Override
    public void onRetry() {
        EventNoArg command = new EventNoArg(11);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegionView view : views) {
            view.onRetry();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setRegion(Region region) {
        RegionNotification command = new RegionNotification(region, 6);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegionView view : views) {
            view.setRegion(region);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showRegion(String region) {
        // Only showRegion has its own command type here; the other methods reuse shared command
        // classes built with a number.
        ShowRegionCommand command = new ShowRegionCommand(region);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegionView view : views) {
            view.showRegion(region);
        }

        viewCommands.afterApply(command);
    }

    public class ShowRegionCommand extends ViewCommand<RegionView> {
        public final String region;

        ShowRegionCommand(String region) {
            // Under Moxy's AddToEndSingleStrategy a new showRegion command replaces the earlier
            // one, so a view attaching later sees only the latest region string.
            super("showRegion", AddToEndSingleStrategy.class);
            this.region = region;
        }

        @Override
        public void apply(RegionView mvpView) {
            mvpView.showRegion(region);
        }
    }
}
