/*
 * Binds a form laid out under a LinearLayoutCompat root: a toolbar, three checkboxes, an editable
 * text field and an apply button. inflate loads fragment_check_host and passes the tree to bind,
 * which looks up all six children and builds the binding only if every one is found. bind can also
 * wrap a tree inflated elsewhere. The object keeps nothing but these final references, so it is
 * only as current as the view tree it was built from.
 */
package cn.welrotor.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.welrotor.classroom.R;

public final class FragmentCheckHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final AppCompatEditText checkCustomUrl;

  @NonNull
  public final AppCompatCheckBox checkDemoUrl;

  @NonNull
  public final AppCompatCheckBox checkProductUrl;

  @NonNull
  public final AppCompatCheckBox checkTestUrl;

  @NonNull
  public final Toolbar titleBar;

  private FragmentCheckHostBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnApply, @NonNull AppCompatEditText checkCustomUrl,
      @NonNull AppCompatCheckBox checkDemoUrl, @NonNull AppCompatCheckBox checkProductUrl,
      @NonNull AppCompatCheckBox checkTestUrl, @NonNull Toolbar titleBar) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.checkCustomUrl = checkCustomUrl;
    this.checkDemoUrl = checkDemoUrl;
    this.checkProductUrl = checkProductUrl;
    this.checkTestUrl = checkTestUrl;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while not attaching lets layout params come from the parent, whereas the
    // attachToParent flag alone controls the addView call.
    View root = inflater.inflate(R.layout.fragment_check_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckHostBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order from btn_apply to title_bar, with id updated before each. The
    // first null breaks to the throw, so when both check_demo_url and title_bar are missing, only
    // check_demo_url is reported.
    missingId: {
      id = R.id.btn_apply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.check_custom_url;
      AppCompatEditText checkCustomUrl = ViewBindings.findChildViewById(rootView, id);
      if (checkCustomUrl == null) {
        break missingId;
      }

      id = R.id.check_demo_url;
      AppCompatCheckBox checkDemoUrl = ViewBindings.findChildViewById(rootView, id);
      if (checkDemoUrl == null) {
        break missingId;
      }

      id = R.id.check_product_url;
      AppCompatCheckBox checkProductUrl = ViewBindings.findChildViewById(rootView, id);
      if (checkProductUrl == null) {
        break missingId;
      }

      id = R.id.check_test_url;
      AppCompatCheckBox checkTestUrl = ViewBindings.findChildViewById(rootView, id);
      if (checkTestUrl == null) {
        break missingId;
      }

      id = R.id.title_bar;
      Toolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // A root of any type other than LinearLayoutCompat throws ClassCastException here, after all
      // six lookups have succeeded.
      return new FragmentCheckHostBinding((LinearLayoutCompat) rootView, btnApply, checkCustomUrl,
          checkDemoUrl, checkProductUrl, checkTestUrl, titleBar);
    }
    // getResourceName turns the numeric ID into package:type/name text, so the error names the
    // view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
