/*
 * Exposes one Activity taken from a FragmentModule, cached with DoubleCheck so getActivity returns
 * the same instance every time. The builder requires both a FragmentModule and an ApiComponent,
 * and build() throws if either was never set.
 */
package com.belvono.robot.di.component;

import android.app.Activity;

import com.belvono.robot.di.module.FragmentModule;
import com.belvono.robot.di.module.FragmentModule_ProvideActivityFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  private Provider<Activity> provideActivityProvider;

  /**
   * Private; only Builder.build calls it, after both arguments have passed their checks.
   */
  private DaggerFragmentComponent(FragmentModule fragmentModuleParam, ApiComponent apiComponent) {

    initialize(fragmentModuleParam, apiComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FragmentModule fragmentModuleParam, final ApiComponent apiComponent) {

    // The module method runs at most once, on the first getActivity call, and its result is
    // cached.
    this.provideActivityProvider = DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(fragmentModuleParam));
  }

  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private ApiComponent apiComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder apiComponent(ApiComponent apiComponent) {
      this.apiComponent = Preconditions.checkNotNull(apiComponent);
      return this;
    }

    public FragmentComponent build() {
      // checkBuilderRequirement throws an IllegalStateException naming FragmentModule or
      // ApiComponent when that setter was skipped, so both must be set before build().
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      Preconditions.checkBuilderRequirement(apiComponent, ApiComponent.class);
      return new DaggerFragmentComponent(fragmentModule, apiComponent);
    }
  }
}
