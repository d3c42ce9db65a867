package app.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** The fragment last added to [fragmentManager], as [getLastFragment] for callers without a receiver. */
fun getLastFragment(fragmentManager: FragmentManager): Fragment? = fragmentManager.getLastFragment()
