/*
 * Pairs an app with a cost; equality depends only on the app, through AppInfo.equals, and ignores
 * cost.
 */
package com.cyrino.saemobile.model;

public final class AppCost {

	public AppInfo app;
	public Double cost = 0.0;
    public AppCost(AppInfo app, Double cost) {
        this.app = app;
        this.cost = cost;

    }
    
    @Override
    public final boolean equals(Object o) {
        return o != null && o instanceof AppCost
            && ((AppCost) o).app.equals(app);
    }

}
