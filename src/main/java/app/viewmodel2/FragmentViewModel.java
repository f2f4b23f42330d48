/*
 * Builds the two fragments on the first getFragments call and caches them in the ViewModel. Later
 * calls return the same list and instances, in the same order.
 */
package app.viewmodel2;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.dalnezo.aiart.fragment.CreateFragment;
import com.dalnezo.aiart.fragment.InspirationFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentViewModel extends ViewModel {

    public List<Fragment> fragments;

    public List<Fragment> getFragments(){
        if(fragments==null){
            fragments=new ArrayList<>();
            fragments.add(new InspirationFragment());
            fragments.add(new CreateFragment());
        }
        return fragments;
    }
}
