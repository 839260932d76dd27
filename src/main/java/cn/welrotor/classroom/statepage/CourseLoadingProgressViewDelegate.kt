/*
 * Supplies the view that a loading-state container shows in its LOADING state.
 */
package cn.welrotor.classroom.statepage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.welrotor.classroom.databinding.StatePageCourseLoadingProgressBinding
import com.dylanc.loadingstateview.ViewDelegate
import com.dylanc.loadingstateview.ViewType

/**
 * The course page's loading view (state_page_course_loading_progress); CourseDetailActivity registers it
 * in place of the global one.
 */
class CourseLoadingProgressViewDelegate : ViewDelegate(ViewType.LOADING) {

    /**
     * With attachToParent false, the root comes back unattached, while parent still supplies its
     * layout params.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View =
        StatePageCourseLoadingProgressBinding.inflate(inflater, parent, false).root
}
