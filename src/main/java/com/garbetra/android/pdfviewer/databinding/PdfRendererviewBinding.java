/*
 * Holds typed references to the pdf_rendererview layout, whose root must be a FrameLayout
 * containing a page-number TextView and a PinchZoomRecyclerView. Callers either inflate the
 * layout, optionally attaching it to a parent, or bind a view that is already inflated. Both paths
 * end in bind(), which looks up each child by id and throws if one is absent.
 */
package com.garbetra.android.pdfviewer.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garbetra.android.pdfviewer.PinchZoomRecyclerView;
import com.garbetra.android.pdfviewer.R;

public final class PdfRendererviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView pageNo;

  @NonNull
  public final PinchZoomRecyclerView recyclerView;

  private PdfRendererviewBinding(@NonNull FrameLayout rootView, @NonNull TextView pageNo,
      @NonNull PinchZoomRecyclerView recyclerView) {
    this.rootView = rootView;
    this.pageNo = pageNo;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfRendererviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfRendererviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, so the layout root itself is returned rather than
    // the parent; the parent only supplies layout params, and attaching is done by hand below.
    // That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pdf_rendererview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("VisibleForTests")
  @NonNull
  public static PdfRendererviewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.pageNo;
      TextView pageNo = ViewBindings.findChildViewById(rootView, id);
      if (pageNo == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      PinchZoomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new PdfRendererviewBinding((FrameLayout) rootView, pageNo, recyclerView);
    }
    // getResourceName turns the numeric id into its package-qualified name, such as
    // com.garbetra.android.pdfviewer:id/recyclerView, so the message names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
