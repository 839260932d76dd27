/*
 * Wraps a layout whose only bound view is its ConstraintLayout root, so bind performs no child
 * lookups and just checks and casts the root. inflate loads state_page_course_loading_progress,
 * adds it to the parent only when asked, and passes it to bind.
 */
package cn.welrotor.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.welrotor.classroom.R;

public final class StatePageCourseLoadingProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private StatePageCourseLoadingProgressBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatePageCourseLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatePageCourseLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.state_page_course_loading_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatePageCourseLoadingProgressBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would yield a binding whose
    // getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root has to be a ConstraintLayout; any other view type fails here with
    // ClassCastException.
    return new StatePageCourseLoadingProgressBinding((ConstraintLayout) rootView);
  }
}
