/*
 * Holds the views of a PDF viewer screen: a ConstraintLayout root with a back button and a
 * PdfRendererView, which callers reach through final fields instead of repeated lookups. Either
 * call inflate, which loads the layout and passes the new tree to bind, or pass an already
 * inflated root to bind directly. bind returns a binding only when both children exist.
 */
package cn.welrotor.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.welrotor.classroom.R;

import com.garbetra.android.pdfviewer.PdfRendererView;

public final class ActivityPdfViewerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final PdfRendererView pdfRenderView;

  private ActivityPdfViewerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull PdfRendererView pdfRenderView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.pdfRenderView = pdfRenderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build the root's layout
    // params from the parent, while attachToParent alone decides whether the view is added.
    View root = inflater.inflate(R.layout.activity_pdf_viewer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A null result breaks to the throw below,
    // so the message names the first missing view; for example, a tree with the button but no
    // pdf_render_view reports pdf_render_view.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.pdf_render_view;
      PdfRendererView pdfRenderView = ViewBindings.findChildViewById(rootView, id);
      if (pdfRenderView == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout; another root type fails this cast with
      // ClassCastException even when both children were found.
      return new ActivityPdfViewerLayoutBinding((ConstraintLayout) rootView, btnBack,
          pdfRenderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
