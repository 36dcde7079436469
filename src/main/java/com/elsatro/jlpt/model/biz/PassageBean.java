/*
 * Holds one reading passage with its translation, resource text, image lists and display settings,
 * tied to the QuestionBean it belongs to. Its tokenize targets come from that QuestionBean at
 * construction and serve the TextTokenizer.Tokenizable contract. The tokenized flag lets the
 * tokenizer record that it has processed this passage. Display state such as sticky height, full
 * height and translation mode is only stored here, through setters, for other code to read.
 */
package com.elsatro.jlpt.model.biz;

import com.elsatro.jlpt.utils.TextTokenizer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("serial")
public class PassageBean implements Serializable, TextTokenizer.Tokenizable {
	private String passage, passageId, passageTrans, resource, resourceTrans, localFileName, title;
	private List<CharSequence> passages, passageCns;
	private List<String> images, imagesCn;
	private boolean isShowTrans, isPassageFullHeight, isSticky;
	private QuestionBean questionBean;
	/**
	 * imagePos starts at -2 and showTransType at -1, not 0, so readers see those values until a
	 * setter runs.
	 */
	private int imagePos = -2, showTransType = -1, stickyHeight;
	private boolean isTokenized = false;

	/**
	 * Parameters arrive as id, translation, then passage, not in field order, so callers must keep
	 * that order. questionBean must be non-null because its targets are read here.
	 */
	public PassageBean(String passageId, String passageTrans, String passage, String resource, String resourceTrans, QuestionBean questionBean) {
		super();
		this.passage = passage;
		this.passageId = passageId;
		this.passageTrans = passageTrans;
		this.resource = resource;
		this.resourceTrans = resourceTrans;
		this.questionBean = questionBean;
		// Field initializers, including the empty map given to tokenizeTargets, run before this
		// body, so this assignment replaces that map with the one questionBean returns.
		this.tokenizeTargets = questionBean.getTokenizeTargets();
	}

	private HashMap<String, String> tokenizeTargets = new HashMap<>();

	/**
	 * Writes into the map taken from questionBean at construction. A repeated tag overwrites the
	 * earlier value.
	 */
	public void addTokenizeTarget(String tag, String s) {
		tokenizeTargets.put(tag, s);
	}

	public int getImagePos() {
		return imagePos;
	}

	public List<String> getImages() {
		return images;
	}

	public List<String> getImagesCn() {
		return imagesCn;
	}

	public String getLocalFileName() {
		return localFileName;
	}

	public String getPassage() {
		return passage;
	}

	public List<CharSequence> getPassageCns() {
		return passageCns;
	}

	public String getPassageId() {
		return passageId;
	}

	public String getPassageTrans() {
		return passageTrans;
	}

	public List<CharSequence> getPassages() {
		return passages;
	}

	public QuestionBean getQuestionBean() {
		return questionBean;
	}

	public String getResource() {
		return resource;
	}

	public String getResourceTrans() {
		return resourceTrans;
	}

	public int getShowTransType() {
		return showTransType;
	}

	public int getStickyHeight() {
		return stickyHeight;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public HashMap<String, String> getTokenizeTargets() {
		return tokenizeTargets;
	}

	public boolean isPassageFullHeight() {
		return isPassageFullHeight;
	}

	public boolean isShowTrans() {
		return isShowTrans;
	}

	public boolean isSticky() {
		return isSticky;
	}

	@Override
	public boolean isTokenized() {
		return isTokenized;
	}

	public void setImagePos(int imagePos) {
		this.imagePos = imagePos;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public void setImagesCn(List<String> imagesCn) {
		this.imagesCn = imagesCn;
	}

	public void setLocalFileName(String localFileName) {
		this.localFileName = localFileName;
	}

	public void setPassage(String passage) {
		this.passage = passage;
	}

	public void setPassageCns(List<CharSequence> passageCns) {
		this.passageCns = passageCns;
	}

	public void setPassageFullHeight(boolean passageFullHeight) {
		isPassageFullHeight = passageFullHeight;
	}

	public void setPassageId(String passageId) {
		this.passageId = passageId;
	}

	public void setPassageTrans(String passageTrans) {
		this.passageTrans = passageTrans;
	}

	public void setPassages(List<CharSequence> passages) {
		this.passages = passages;
	}

	public void setQuestionBean(QuestionBean questionBean) {
		this.questionBean = questionBean;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public void setResourceTrans(String resourceTrans) {
		this.resourceTrans = resourceTrans;
	}

	public void setShowTrans(boolean showTrans) {
		isShowTrans = showTrans;
	}

	public void setShowTransType(int showTransType) {
		this.showTransType = showTransType;
	}

	public void setSticky(boolean sticky) {
		isSticky = sticky;
	}

	public void setStickyHeight(int stickyHeight) {
		this.stickyHeight = stickyHeight;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void setTokenized(boolean tokenized) {
		isTokenized = tokenized;
	}

}
