/*
 * Plain data pair holding a fragment together with its display name.
 */
package com.torreren.workout.yoga;

import androidx.fragment.app.Fragment;

public class ModelPager {

    public Fragment fragment;
    public String fragmentName;
}
