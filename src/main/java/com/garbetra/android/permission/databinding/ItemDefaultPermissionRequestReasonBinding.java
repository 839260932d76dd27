/*
 * Holds typed references to the item_default_permission_request_reason layout: a LinearLayout row
 * with an ImageView icon and a TextView label. inflate() creates the row and hands it to bind(),
 * while bind() alone serves a row that already exists. bind() checks the icon first and then the
 * text, and it reports only the first id it cannot find.
 */
package com.garbetra.android.permission.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbetra.android.permission.R;

/**
 * The fields are final and point at views inside rootView, so a binding stays tied to the single
 * row it was built from.
 */
public final class ItemDefaultPermissionRequestReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView permissionIcon;

  @NonNull
  public final TextView permissionText;

  private ItemDefaultPermissionRequestReasonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView permissionIcon, @NonNull TextView permissionText) {
    this.rootView = rootView;
    this.permissionIcon = permissionIcon;
    this.permissionText = permissionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDefaultPermissionRequestReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefaultPermissionRequestReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params; attach stays false so that inflate
    // returns the row root, which is then added by hand and bound.
    View root = inflater.inflate(R.layout.item_default_permission_request_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("VisibleForTests")
  @NonNull
  public static ItemDefaultPermissionRequestReasonBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing child view.
    int id;
    // id is assigned before each lookup, so after a miss it keeps the failing id. For example, if
    // the icon is found but the text is not, id holds R.id.permissionText.
    missingId: {
      id = R.id.permissionIcon;
      ImageView permissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (permissionIcon == null) {
        break missingId;
      }

      id = R.id.permissionText;
      TextView permissionText = ViewBindings.findChildViewById(rootView, id);
      if (permissionText == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; otherwise this cast throws ClassCastException.
      return new ItemDefaultPermissionRequestReasonBinding((LinearLayout) rootView, permissionIcon,
          permissionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
