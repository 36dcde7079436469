package com.elsatro.jlpt.modules.exam.simulate;

/**
 * The exam screen as BaseQuestionActivity opens it in landscape: SimulateActivity, declared apart so
 * that the manifest can fix its orientation.
 */
public class SimulateActivityLand extends SimulateActivity {
}
