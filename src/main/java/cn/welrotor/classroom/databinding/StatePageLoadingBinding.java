/*
 * Wraps a layout with a FrameLayout root and no named children. inflate loads state_page_loading,
 * adds it to the parent only when attachToParent is true, and hands it to bind, which checks and
 * casts the root.
 */
package cn.welrotor.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.welrotor.classroom.R;

public final class StatePageLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private StatePageLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatePageLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatePageLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.state_page_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatePageLoadingBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below unchanged, so this check is what stops a binding that
    // holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails this cast with ClassCastException.
    return new StatePageLoadingBinding((FrameLayout) rootView);
  }
}
