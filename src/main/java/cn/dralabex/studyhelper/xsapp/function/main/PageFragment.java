/*
 * Inflates one of five guide pages chosen by an integer page type, kept in the fragment arguments
 * so the choice survives recreation through the no-argument constructor. Only the last type adds
 * behaviour: its close button turns off the guide preference, runs the startup routing and
 * finishes the host activity once routing reports completion.
 */
package cn.dralabex.studyhelper.xsapp.function.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.prefs.UserPrefs;
import app.launch.StartupRouter;
import app.ui.binding.Guide2Binding;
import app.ui.binding.Guide3Binding;
import app.ui.binding.Guide4Binding;
import app.ui.binding.Guide5Binding;
import app.ui.binding.GuideOneBinding;

public class PageFragment extends Fragment {


    int pageType = 0;// 0、1、2, 3, 4

    /**
     * Used when the system recreates the page; the type comes back from the arguments.
     */
    public PageFragment() {
    }

    /**
     * Writes the type into the arguments as well as the field, because onCreateView reads only the
     * arguments and the field alone would be lost when the system rebuilds the fragment.
     */
    public PageFragment(int type) {
        pageType = type;
        Bundle arguments = new Bundle();
        arguments.putInt("pageType", type);
        setArguments(arguments);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when no arguments were set, so the
        // fragment must come from the type constructor or have arguments attached.
        pageType = requireArguments().getInt("pageType");
        if (pageType == 0) {
            GuideOneBinding binding = GuideOneBinding.inflate(inflater, container, false);
            return binding.getRootView();
        } else if (pageType == 1) {
            // Type 1 uses the Guide5 layout and types 2 to 4 use Guide2 to Guide4, so page order
            // does not follow the binding names.
            Guide5Binding guide2 = Guide5Binding.inflate(inflater, container, false);
            return guide2.getRoot();
        }else if (pageType == 2) {
            Guide2Binding guide2 = Guide2Binding.inflate(inflater, container, false);
            return guide2.getRoot();
        }else if (pageType == 3) {
            Guide3Binding guide3 = Guide3Binding.inflate(inflater, container, false);
            return guide3.getRoot();
        } else if (pageType == 4) {
            Guide4Binding guide4 = Guide4Binding.inflate(inflater, container, false);
            guide4.btnClose.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    UserPrefs.setShowGuidePage(false);
                    // The activity is finished only from onFinished, and only if it still exists
                    // and is not already finishing.
                    StartupRouter.route(PageFragment.this.requireContext(), new StartupRouter.RouteCallback(){
                        @Override
                        public void onFinished() {
                            if (PageFragment.this.getActivity()!=null && !PageFragment.this.getActivity().isFinishing()) {
                                PageFragment.this.getActivity().finish();
                            }
                        }
                    });
                }
            });
            return guide4.getRoot();
        }
        // Any type outside 0 to 4 returns null, leaving the fragment without a view.
        return null;
    }
}
