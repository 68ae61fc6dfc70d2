package app.points;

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
        OnShownCommand command = new OnShownCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegionView view : views) {
            view.onShown();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onRetry() {
        OnRetryCommand command = new OnRetryCommand();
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
        SetRegionCommand command = new SetRegionCommand(region);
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

    public class OnShownCommand extends ViewCommand<RegionView> {
        OnShownCommand() {
            super("onShown", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegionView mvpView) {
            mvpView.onShown();
        }
    }

    public class OnRetryCommand extends ViewCommand<RegionView> {
        OnRetryCommand() {
            super("onRetry", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegionView mvpView) {
            mvpView.onRetry();
        }
    }

    public class SetRegionCommand extends ViewCommand<RegionView> {
        public final Region region;

        SetRegionCommand(Region region) {
            super("setRegion", AddToEndSingleStrategy.class);
            this.region = region;
        }

        @Override
        public void apply(RegionView mvpView) {
            mvpView.setRegion(region);
        }
    }

    public class ShowRegionCommand extends ViewCommand<RegionView> {
        public final String region;

        ShowRegionCommand(String region) {
            super("showRegion", AddToEndSingleStrategy.class);
            this.region = region;
        }

        @Override
        public void apply(RegionView mvpView) {
            mvpView.showRegion(region);
        }
    }
}
