package com.elsatro.jlpt.modules.manager;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordExplain;
import com.elsatro.jlpt.dict.model.biz.WordProperty;
import com.elsatro.jlpt.dict.model.biz.WordSample;
import com.elsatro.jlpt.dict.model.biz.WordSubExplain;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.RepeatConverter;
import java.util.ArrayList;
import java.util.HashMap;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import unnamed.OcrUtils;
import unnamed.ReferenceEntity;
import unnamed.Logger2;
import unnamed.StringDecoder;
import unnamed.WordDatabase;

public class ManagerEntranceActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = StringDecoder.decode("", "");

	public static ArrayList loadWordEntries(SQLiteDatabase db, String fileLabel, HashMap<String, ReferenceEntity> wordMap, boolean showReading, boolean showDetail) {
		ArrayList output = null;
		Cursor queryCursor = null;
		int pageLimit = 8000;
		int currentOffset = 8000;

		try {
			String targetColumn = StringDecoder.decode("", "");
			boolean b = db.isOpen();
			if (b) {
				// Reads the table page by page; each page continues after the last key of the previous one
				// and a page shorter than the limit ends the loop.
				while (currentOffset >= pageLimit) {
					Logger2.log(TAG, StringDecoder.decode("", "") + currentOffset + StringDecoder.decode("", "") + targetColumn);
					String CONFIRMATION_COLUMN = StringDecoder.decode("", "");
					queryCursor = db.query(
								   CONFIRMATION_COLUMN,
									new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")},
									StringDecoder.decode("", ""),
									new String[]{targetColumn},
									null, null, null, String.valueOf(pageLimit));

					if (output == null) {
						output = new ArrayList();
					}
					currentOffset = 0;

					while (queryCursor.moveToNext()) {
						++currentOffset;
						byte[] jsonBytes = queryCursor.getBlob(queryCursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
						String databaseId = queryCursor.getString(0);
						String originalWord = queryCursor.getString(2);
						if (jsonBytes != null) {
							WordBean wordModel = WordDatabase.parseBaseBean(jsonBytes);
							if (wordModel != null) {
								if (showReading) {
									// one line for the word itself and for each of its texts
									if (!TextUtils.isEmpty(wordModel.getP())) {
										String entryContent = DictStringUtils.firstSegment(wordModel.getP().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
										String whe = StringDecoder.decode("", "");
										output.add(String.format(whe,
													fileLabel,
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													wordModel.getP().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
													entryContent,
													DictStringUtils.normalizeText(entryContent),
													databaseId,
													StringDecoder.decode("", ""),
													OcrUtils.INSTANCE.normalizeText(wordModel.getP())));
									}
									if (!TextUtils.isEmpty(wordModel.getE())) {
										String explainText = DictStringUtils.firstSegment(wordModel.getE().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
										String format = StringDecoder.decode("", "");
										output.add(String.format(format,
													fileLabel,
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													wordModel.getE().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
													explainText,
													DictStringUtils.normalizeText(explainText),
													databaseId,
													StringDecoder.decode("", ""),
													OcrUtils.INSTANCE.normalizeText(wordModel.getE())));
									}
									if (!TextUtils.isEmpty(wordModel.getT())) {
										String typeText = DictStringUtils.firstSegment(wordModel.getT().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
										String format = StringDecoder.decode("", "");
										output.add(String.format(format,
													fileLabel,
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													StringDecoder.decode("", ""),
													wordModel.getT().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
													typeText,
													DictStringUtils.normalizeText(typeText),
													databaseId,
													StringDecoder.decode("", ""),
													OcrUtils.INSTANCE.normalizeText(wordModel.getT())));
									}
									for (WordProperty property : wordModel.getPs()) {
										// a property text is written only once over all words
										if (!TextUtils.isEmpty(property.getP())) {
											if (!wordMap.containsKey(property.getP())) {
												String propertyText = DictStringUtils.firstSegment(property.getP().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
												String format = StringDecoder.decode("", "");
												output.add(String.format(format,
															fileLabel,
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															property.getP().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
															propertyText,
															DictStringUtils.normalizeText(propertyText),
															databaseId,
															StringDecoder.decode("", ""),
															OcrUtils.INSTANCE.normalizeText(wordModel.getP())));
												wordMap.put(property.getP(), new ReferenceEntity());
											}
										}
										for (WordExplain explainEntry : property.getEs()) {
											if (!TextUtils.isEmpty(explainEntry.getE())) {
												String explainText = DictStringUtils.firstSegment(explainEntry.getE().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
												String format = StringDecoder.decode("", "");
												output.add(String.format(format,
															fileLabel,
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															StringDecoder.decode("", ""),
															explainEntry.getE().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
															explainText,
															DictStringUtils.normalizeText(explainText),
															databaseId,
															StringDecoder.decode("", ""),
															OcrUtils.INSTANCE.normalizeText(wordModel.getE())));
											}
											for (WordSample example : explainEntry.getSs()) {
												if (!TextUtils.isEmpty(example.getC())) {
													String sampleText = DictStringUtils.firstSegment(example.getC().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
													String format = StringDecoder.decode("", "");
													output.add(String.format(format,
																fileLabel,
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																example.getC().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
																sampleText,
																DictStringUtils.normalizeText(sampleText),
																databaseId,
																StringDecoder.decode("", ""),
																OcrUtils.INSTANCE.normalizeText(example.getC())));
												}
											}
											for (WordSubExplain subExplainEntry : explainEntry.getWs()) {
												if (!TextUtils.isEmpty(subExplainEntry.getS())) {
													String subExplainText = DictStringUtils.firstSegment(subExplainEntry.getS().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
													String format = StringDecoder.decode("", "");
													output.add(String.format(format,
																fileLabel,
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																StringDecoder.decode("", ""),
																subExplainEntry.getS().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
																subExplainText,
																DictStringUtils.normalizeText(subExplainText),
																databaseId,
																StringDecoder.decode("", ""),
																OcrUtils.INSTANCE.normalizeText(subExplainEntry.getS())));
												}
												for (WordSample example : subExplainEntry.getSs()) {
													if (!TextUtils.isEmpty(example.getC())) {
														String sampleText = DictStringUtils.firstSegment(example.getC().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
														String format = StringDecoder.decode("", "");
														output.add(String.format(format,
																	fileLabel,
																	StringDecoder.decode("", ""),
																	StringDecoder.decode("", ""),
																	StringDecoder.decode("", ""),
																	StringDecoder.decode("", ""),
																	StringDecoder.decode("", ""),
																	StringDecoder.decode("", ""),
																	example.getC().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
																	sampleText,
																	DictStringUtils.normalizeText(sampleText),
																	databaseId,
																	StringDecoder.decode("", ""),
																	OcrUtils.INSTANCE.normalizeText(example.getC())));
													}
												}
											}
										}
									}
								} else {
									// collects the samples of the word; a sample already seen gets this word added to its references
									HashMap entryExamples = WordDatabase.queryWordMap(databaseId);

									for (WordProperty prop : wordModel.getPs()) {
										for (WordExplain explainEntry : prop.getEs()) {

											for (WordSample example : explainEntry.getSs()) {
												String sampleText = DictStringUtils.keepJapaneseChars(example.getJ());
												ReferenceEntity currentEntity = (ReferenceEntity) wordMap.get(sampleText);
												if (currentEntity != null) {
													currentEntity.setRef(currentEntity.getRef() + StringDecoder.decode("", "") + databaseId);
													if (showDetail) {
														output.add(String.format(StringDecoder.decode("", ""), fileLabel, currentEntity.getJp(), currentEntity.getRef()));
													}
												} else {
													wordMap.put(sampleText, new ReferenceEntity(example.getJ(), databaseId, example.getC(), sampleText));
													if (showDetail) {
														output.add(String.format(StringDecoder.decode("", ""),
																	fileLabel,
																	StringDecoder.decode("", ""),
																	StringDecoder.decode("", ""),
																	StringDecoder.decode("", ""),
																	StringDecoder.decode("", ""),
																	example.getJ(),
																	databaseId,
																	sampleText,
																	RepeatConverter.getInstance().applyReadings(example.getJ(), entryExamples)));

													}
												}
											}

											for (WordSubExplain subExplainEntry : explainEntry.getWs()) {
												for (WordSample example : subExplainEntry.getSs()) {
													String sampleText = DictStringUtils.keepJapaneseChars(example.getJ());
													ReferenceEntity currentEntity = (ReferenceEntity) wordMap.get(sampleText);
													if (currentEntity != null) {
														currentEntity.setRef(currentEntity.getRef() + StringDecoder.decode("", "") + databaseId);
														if (showDetail) {
															output.add(String.format(StringDecoder.decode("", ""), fileLabel, currentEntity.getJp(), currentEntity.getRef()));
														}
													} else {
														wordMap.put(sampleText, new ReferenceEntity(example.getJ(), databaseId, example.getC(), sampleText));
														if (showDetail) {
															output.add(String.format(StringDecoder.decode("", ""),
																		fileLabel,
																		StringDecoder.decode("", ""),
																		StringDecoder.decode("", ""),
																		StringDecoder.decode("", ""),
																		StringDecoder.decode("", ""),
																		example.getJ(),
																		databaseId,
																		sampleText,
																		RepeatConverter.getInstance().applyReadings(example.getJ(), entryExamples)));

														}
													}
												}
											}
										}
									}
								}
							}
						}
						targetColumn = originalWord;
					}

					queryCursor.close();
				}
			}
		} catch (Throwable t) {
			Logger2.logException(t);
		} finally {
			if (queryCursor != null && !queryCursor.isClosed()) {
				queryCursor.close();
			}
		}

		return output;
	}

}
