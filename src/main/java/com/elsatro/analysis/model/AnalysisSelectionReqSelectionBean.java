/*
 * Subclass of AnalysisSelectionBean adding no members, so it holds only the parent's state.
 */
package com.elsatro.analysis.model;

public class AnalysisSelectionReqSelectionBean extends AnalysisSelectionBean {

}
