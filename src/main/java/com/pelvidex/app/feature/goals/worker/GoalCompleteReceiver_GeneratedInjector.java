/*
 * Declares the one hook through which a GoalCompleteReceiver gets its dependencies filled in.
 */
package com.pelvidex.app.feature.goals.worker;

public interface GoalCompleteReceiver_GeneratedInjector {
  void injectGoalCompleteReceiver(GoalCompleteReceiver broadcastReceiver);
}
