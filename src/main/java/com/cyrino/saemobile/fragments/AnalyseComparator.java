/*
 * Orders AppCost entries by cost from highest to lowest, and breaks ties by app name in ascending
 * order.
 */
package com.cyrino.saemobile.fragments;

import com.cyrino.saemobile.model.AppCost;

import java.util.Comparator;

final class AnalyseComparator implements Comparator {
	AnalyseComparator(FragmentDataAnalyse analyse) {
	}

	@Override
	public final int compare(Object o1, Object o2) {
		AppCost v1 = (AppCost) o1;
		AppCost v2 = (AppCost) o2;
		// Example: costs 5 and 3 sort the 5 first; two costs of 4 fall back to the names, so "a"
		// sorts before "b".
		if (v2.cost > v1.cost) {
			return 1;
		} else if (v2.cost < v1.cost) {
			return -1;
		} else {
			if (!v1.app.name.equals(v2.app.name)) {
				return v1.app.name.compareTo(v2.app.name);
			} else {
				return 0;
			}
		}
	}
}
