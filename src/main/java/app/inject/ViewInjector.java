/*
 * Builds and caches one component per host. The kind of host is fixed by whichever constructor
 * ran: an activity's view model lookup, the application, a fragment or a view. generatedComponent
 * dispatches on kind to a creator. Each creator uses the same double-checked locking on the
 * volatile component field, so the component is stored at most once, and a creator that throws
 * leaves it null for a retry. The fragment and view creators look up the ActivityComponent entry
 * point on an enclosing context or host that implements GeneratedComponentManager.
 */
package app.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import app.di.ActivityComponent;
import app.di.AppComponent;
import app.di.AppComponent2;
import app.di.BaseApplication;
import app.di.FragmentComponentImpl;
import app.dispatch2.ViewModelLookup;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.Fragment;
import app.shared.ErrorMapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.EntryPoints;
import app.assets.AssetKeyProvider;
import androidx.activity.ComponentActivity;

public final class ViewInjector implements GeneratedComponentManager {
    /**
     * Strips wrappers until it reaches an Activity or a context that is no ContextWrapper. For
     * example, a wrapper around a wrapper around an activity yields the activity.
     */
    public static final Context unwrapContext(Context context) {
        Context context2 = context;
        while ((context2 instanceof ContextWrapper) && !(context2 instanceof Activity)) {
            context2 = ((ContextWrapper) context2).getBaseContext();
        }
        return context2;
    }
    /**
     * Null until the first generatedComponent call. It is volatile so that the unlocked null check
     * sees a fully published object.
     */
    public volatile Object component;
    public final Object host;
    public final Object lock;
    // 0: view model host, 1: application, 2: fragment, 3: view
    public final int kind;

    private final Object createViewModelComponent() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    // For kind 0 the host is a ViewModelLookup. The component is the
                    // viewModelComponent of the HiltViewModel fetched through it, which
                    // HiltViewModelFactory created.
                    this.component = ((HiltViewModel) ((ViewModelLookup) this.host).getViewModel(HiltViewModel.class)).viewModelComponent;
                }
            }
        }
        return this.component;
    }


    private final Object createSingletonComponent() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    // For kind 1 the host is an ErrorMapper whose delegate must be a
                    // BaseApplication, or this cast throws ClassCastException.
                    this.component = new AppComponent(new AssetKeyProvider((BaseApplication) ((ErrorMapper) this.host).delegate, 0, false));
                }
            }
        }
        return this.component;
    }


    private final Object createActivityRetainedComponent() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    // For kind 2 this caches the FragmentComponentImpl built from the fragment's
                    // host activity.
                    this.component =  createActivityComponent();
                }
            }
        }
        return this.component;
    }

    public FragmentComponentImpl createActivityComponent() {
        // getHost is null until the fragment is attached, so asking for the component earlier
        // throws here.
        Object fragmentHost = ((Fragment) this.host).getHost();
        if (fragmentHost == null) {
            throw new NullPointerException("Hilt Fragments must be attached before creating the component.");
        }
        // The host activity must implement GeneratedComponentManager for the entry-point lookup below.
        dagger.hilt.internal.Preconditions.checkState(fragmentHost instanceof GeneratedComponentManager,
                "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s",
                fragmentHost.getClass());
        // The host is read again after the check; EntryPoints.get needs an object that implements
        // GeneratedComponentManager, which the check above ensures.
        Object fragmentHost2 = ((Fragment) this.host).getHost();
        ActivityComponent activityComponent = EntryPoints.get(fragmentHost2,
                ActivityComponent.class);
        // The fragment component reuses the activity component's application, outer and own
        // components rather than creating new ones.
        return new FragmentComponentImpl(activityComponent.getAppComponent(), activityComponent.getOuterComponent(),
                activityComponent.getComponent());
    }

    public AppComponent2 createViewComponent() {
        Context unwrapContext = ((View) this.host).getContext();
        // Walks down the wrappers to the first context that holds a component.
        while (unwrapContext instanceof ContextWrapper && !GeneratedComponentManager.class.isInstance(unwrapContext)) {
            unwrapContext = ((ContextWrapper) unwrapContext).getBaseContext();
        }
        // If the walk ends at the application itself, checkState with false throws
        // IllegalStateException naming the view class.
        if (unwrapContext == Contexts.getApplication(unwrapContext.getApplicationContext())) {
            dagger.hilt.internal.Preconditions.checkState(false, "%s, Hilt view cannot be created using the application context. Use a Hilt Fragment or Activity context.", ((View) this.host).getClass());
            unwrapContext = null;
        }
        // The walk can also stop at a plain context that is no ContextWrapper and no manager; that
        // case throws here.
        if (!(unwrapContext instanceof GeneratedComponentManager)) {
            throw new IllegalStateException(((View) this.host).getClass() + ", Hilt view must be attached to an @AndroidEntryPoint Fragment or Activity.");
        }
        ActivityComponent activityComponent = EntryPoints.get(unwrapContext, ActivityComponent.class);
        // The view component is built from the enclosing activity component's application
        // component and its own component.
        return new AppComponent2(activityComponent.getAppComponent(), activityComponent.getComponent());
    }

    public ViewInjector(ComponentActivity hiltHost) {
        this.component = null;
        this.lock =new Object();
        kind = 0;
        // Wraps the activity in a ViewModelLookup that uses HiltViewModelFactory, so the
        // HiltViewModel fetched for kind 0 is created by that factory.
        this.host = new ViewModelLookup(hiltHost, new HiltViewModelFactory(hiltHost));
    }

    public ViewInjector(ErrorMapper app) {
        this.component = null;
        this.lock = new Object();
        kind = 1;
        this.host = app;
    }

    public ViewInjector(Fragment fragment) {
        this.component = null;
        this.lock = new Object();
        kind = 2;
        this.host = fragment;
    }

    public ViewInjector(View view) {
        this.component = null;
        this.lock = new Object();
        kind = 3;
        this.host = view;
    }

    @Override
    public final Object generatedComponent() {
        switch(this.kind) {
            case 0: {
                return createViewModelComponent();
            }
            case 1: {
                return createSingletonComponent();
            }
            case 2: {
                return createActivityRetainedComponent();
            }
            // Covers kind 3 and any other value, building a view component from the host View's
            // context.
            default: {
                if (this.component == null) {
                    synchronized (this.lock) {
                        if (this.component == null) {
                            this.component = createViewComponent();
                        }
                    }
                }
                return this.component;
            }
        }
    }
}
