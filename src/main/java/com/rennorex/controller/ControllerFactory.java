/*
 * Hands out one controller instance per controller interface. The instance is created on the first
 * request and the same one is returned on every later call with that interface class. The map from
 * class to instance is static and shared. getController is synchronized, so two threads cannot
 * build two instances for one key.
 */
package com.rennorex.controller;

import android.support.v4.util.ArrayMap;

import com.rennorex.controller.impl.CupSpaceDataControllerImpl;
import com.rennorex.controller.impl.MatchControllerImpl;
import com.rennorex.controller.impl.SearchControllerImpl;
import com.rennorex.controller.impl.SpaceDataControllerImpl;
import com.rennorex.controller.impl.SpacePraiseControllerImpl;
import com.rennorex.controller.impl.TeamControllerImpl;
import com.rennorex.controller.impl.UserControllerImpl;
import com.rennorex.controller.impl.UserTeamControllerImpl;

public final class ControllerFactory {

	private static ArrayMap<Class<?>, Controller> sControllers = new ArrayMap<Class<?>, Controller>();

	private ControllerFactory() {

	}

	/**
	 * Matching uses exact Class identity, so only the eight interfaces tested below are accepted.
	 * Any other class, including an implementation class, throws IllegalArgumentException and
	 * caches nothing. The unchecked cast relies on each branch building the implementation for the
	 * interface it tested.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized <T> T getController(Class<T> loadtopicdata) {
		Controller controller = sControllers.get(loadtopicdata);

		if (null == controller) {
			if (UserTeamController.class == loadtopicdata) {
				controller = new UserTeamControllerImpl();
			} else if (MatchController.class == loadtopicdata) {
				controller = new MatchControllerImpl();
			} else if (TeamController.class == loadtopicdata) {
				controller = new TeamControllerImpl();
			} else if (SpaceDataController.class == loadtopicdata) {
				controller = new SpaceDataControllerImpl();
			} else if (SpacePraiseController.class == loadtopicdata) {
				controller = new SpacePraiseControllerImpl();
			} else if (CupSpaceDataController.class == loadtopicdata) {
				controller = new CupSpaceDataControllerImpl();
			} else if (UserController.class == loadtopicdata) {
				controller = new UserControllerImpl();
			} else if (SearchController.class == loadtopicdata) {
				controller = new SearchControllerImpl();
			} else {
				throw new IllegalArgumentException("unknown controller class " + loadtopicdata);
			}
			// Stored only after a branch succeeds, so later calls with this key skip the whole if
			// chain.
			sControllers.put(loadtopicdata, controller);
		}

		return (T) controller;
	}
}
