package app.adapter;

import androidx.fragment.app.Fragment;

import d.l.d.m;
import d.l.d.r;

import java.util.List;

public class FragmentTabAdapter extends r {

    public List<Fragment> fragments;

    public FragmentTabAdapter(m fm, List<Fragment> fragments) {
        // The fragments list is kept by reference, not copied.
        super(fm, 1);
        this.fragments = fragments;
    }

    @Override
    public int e() {
        return fragments.size();
    }

    @Override
    public Fragment u(int i) {
        // Returns the list's own instances; i must be below the list size.
        return fragments.get(i);
    }
}
