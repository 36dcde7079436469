/*
 * Lists the stored questions of one exam section so the user can mark each one right or wrong,
 * then scores the set and saves it. onCreate reads the section key from the intent, and
 * loadAnswers fetches the questions on an io thread and hands them to AnswerListAdapter on the
 * main thread. The activity is the click and check listener for every row, so row views carry
 * their QuestionBean (or id) in their tag and the handlers read it back. The top-right button
 * moves through three modes, chosen by its tag and the adapter's submitted flag: switch section,
 * submit, then toggle all analysis. Submitting runs computeResults off the main thread, which
 * writes records to the database and returns the texts shown in header rows.
 */
package com.elsatro.jlpt.modules.exam.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.model.biz.TestRecordBean;
import com.elsatro.jlpt.modules.exam.simulate.QuestionFragment;
import com.elsatro.jlpt.modules.setting.ErrorReport;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.QuestionUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DecimalFormatter;
import unnamed.ColorUtils;
import unnamed.ErrorConsumer;
import unnamed.HeaderFooterAdapter;
import unnamed.InputDialogHelper;
import unnamed.JlptLevels;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TimeHelper;
import unnamed.ToastManager;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.Popup;

public class AnswerList extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Intent key under which launch stores the section and onCreate reads it back; both sides use
	 * this one constant, so they stay in step.
	 */
	public static final String EXTRA_YEAR = StringDecoder.decode("", "");

	public TextView actionButton;
	public TextView titleView;
	public RecyclerView recyclerView;

	/**
	 * Current section. The section switcher splits it on a decoded separator and rebuilds it as
	 * the first part, "-" and the chosen item, and loadAnswers passes it to loadQuestions.
	 */
	public String sectionKey;

	/**
	 * Stays null until the first non-empty load calls setupAdapter; onClick and onCheckedChanged
	 * use it without a null check, so they rely on the list having loaded.
	 */
	public AnswerListAdapter adapter;

	/**
	 * Starts the screen for one section; the section string is the only extra passed.
	 */
	public static void launch(Activity context, String section) {
		Intent jumpIntent = new Intent(context, AnswerList.class);
		jumpIntent.putExtra(EXTRA_YEAR, section);
		context.startActivity(jumpIntent);
	}

	/**
	 * Must run after sectionKey is set, since the title is built from it with toUpperCase. The
	 * right-hand button starts with no tag, which onClick reads as section-switch mode.
	 */
	private void initViews() {
		findViewById(R.id.action_back).setOnClickListener(this);
		((TextView) findViewById(R.id.action_title)).setText(R.string.answers_list);

		actionButton = findViewById(R.id.action_right_text);
		actionButton.setOnClickListener(this);
		actionButton.setText(R.string.switch_year);
		TextStyler.apply(actionButton, 8, 14, 1, 2);

		recyclerView = findViewById(R.id.recycler);

		titleView = findViewById(R.id.tv_title);
		titleView.setText(sectionKey.toUpperCase());

		LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
		recyclerView.setLayoutManager(layoutManager);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_list);

		// Read before initViews and loadAnswers, because both depend on it.
		sectionKey = getIntent().getStringExtra(EXTRA_YEAR);

		initViews();

		loadAnswers();
	}

	/**
	 * Queries DatabaseUtils on the io scheduler and delivers the result on the main thread, where
	 * views may be touched. A non-empty result builds a new adapter, so a reload after a section
	 * switch starts with empty shown-analysis flags and submitted set to false. An empty result
	 * only shows a toast and keeps the previous adapter. The subscription is registered through
	 * the base class's addDisposable.
	 */
	public final void loadAnswers() {
		addDisposable(Flowable.just(sectionKey).map(new Function<String, ArrayList>() {
			@Override
			public ArrayList apply(String section) {
				return DatabaseUtils.getInstance().loadQuestions(section);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList>() {
			@Override
			public void accept(ArrayList questionBeans) {
				if (questionBeans.size() > 0) {
					setupAdapter(questionBeans);
				} else {
					ToastManager.getInstance().showToastRes(R.string.no_data);
				}
			}
		}, new ErrorConsumer() {
			// Passes the error to ErrorConsumer's own handling first, then shows the exception
			// message as a toast.
			@Override
			public void accept(Throwable throwable) {
				super.accept(throwable);
				ToastManager.getInstance().showToast(throwable.getMessage());
			}
		}));
	}

	/**
	 * The activity is passed as both listeners, so every row button and radio group routes back to
	 * onClick and onCheckedChanged.
	 */
	private void setupAdapter(ArrayList data) {
		adapter = new AnswerListAdapter(data, AnswerList.this, AnswerList.this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only groups whose tag holds a QuestionBean are handled. bindDataItem clears the tag
		// before its own check() call and restores it only while not submitted, so checks made
		// during binding, and groups in a submitted list, fall through here.
		if (group.getTag() != null && group.getTag() instanceof QuestionBean) {
			QuestionBean bean = (QuestionBean) group.getTag();
			// Marking rb1 (right) stores the question's own answer number as the selection, so
			// isFullyCorrect later treats it as correct. For example, answerNo 3 gives selection
			// 3, while rb2 gives 0. Because 0 still passes the >= 0 test in bindDataItem, the row
			// keeps showing as answered.
			if (checkedId == R.id.rb1) {
				bean.setSelectedAnswerNo(bean.getAnswerNo());
			} else {
				bean.setSelectedAnswerNo(0);
			}

			bean.setClientUpdateTime(TimeHelper.getInstance().getServerTimeMillis());

			// Rebinds only this row, so its background colour and checked button follow the new
			// selection.
			adapter.refreshItem(bean);

			// update action button
			actionButton.setTag(1);
			actionButton.setText(R.string.submit_answers);
			TextStyler.apply(actionButton, 8, 14, 1, 2);
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.action_back:
				onBackPressed();
				break;
			case R.id.action_report:
				// The report button's tag is the question id set in bindDataItem, not the bean.
				if (v.getTag() != null && v.getTag() instanceof String) {
					ErrorReport.launch(this, (String) v.getTag());
				}
				break;
			case R.id.action_analysis:
				// Analysis requires, in order, a login, a submitted list and a successful
				// ensureVip; the first check that fails ends the click.
				if (!PreferenceStore.getInstance().isLoggedIn()) {
					LoginActivity.promptLogin(this);
					return;
				}

				if (!adapter.isSubmitted()) {
					ToastManager.getInstance().showToast(
							getString(R.string.pls_submit_first));
					return;
				}

				if (!ensureVip()) {
					return;
				}

				if (v.getTag() != null && v.getTag() instanceof QuestionBean) {
					QuestionBean questionBean = (QuestionBean) v.getTag();

					// show analysis
					if (questionBean.getAnalysisSpan() != null) {
						questionBean.setShowAnalysis(!questionBean.isShowAnalysis());
					} else {
						ToastManager.getInstance().showToast(
								getString(R.string.no_analysis_content));
						return;
					}

					adapter.markAnalysisShown(questionBean);
				}
				break;
			case R.id.action_comment:
				if (!PreferenceStore.getInstance().isLoggedIn()) {
					LoginActivity.promptLogin(this);
					return;
				}

				if (v.getTag() != null && v.getTag() instanceof QuestionBean) {
					// The extra is created first if missing, so the dialog can read the current
					// note. The callback is registered on the shared InputDialogHelper right after
					// the dialog is shown.
					final QuestionBean questionBean = (QuestionBean) v.getTag();

					// note manager
					if (questionBean.getQuestionBeanExtra() == null) {
						questionBean.setQuestionBeanExtra(new QuestionBeanExtra());
					}
					InputDialogHelper.getInstance().showWithInput(AnswerList.this, false,
							getString(R.string.note), getString(R.string.edit_note_prompt),
							questionBean.getQuestionBeanExtra().getTextNote(),
							StringDecoder.decode("", ""), StringDecoder.decode("", ""));
					InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
						@Override
						public void onNeutral(String input) {
						}

						@Override
						public void onAlternative(String input) {
							// A note of up to 500 characters is stored on the bean and saved to
							// the database. Longer input is rejected with a toast and the old note
							// stays. In both cases the icon is then refreshed from the note the
							// bean now holds, for either a TextView or an ImageView button.
							if (input.length() <= 500) {
								questionBean.getQuestionBeanExtra().setTextNote(input);

								// update to database
								DatabaseUtils.getInstance().saveNote(questionBean);
							} else {
								ToastManager.getInstance().showToast(getString(R.string.note_content_should_less_than_500));
							}

							if (v instanceof TextView) {
								if (!TextUtils.isEmpty(questionBean.getQuestionBeanExtra().getTextNote())) {
									((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_need_comment, 0, 0);
								} else {
									((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_comment2, 0, 0);
								}
							} else if (v instanceof ImageView) {
								if (!TextUtils.isEmpty(questionBean.getQuestionBeanExtra().getTextNote())) {
									((ImageView) v).setImageResource(R.drawable.ic_need_comment);
								} else {
									((ImageView) v).setImageResource(R.drawable.ic_no_comment2);
								}
							}
						}

						@Override
						public void onDismiss() {
						}

						@Override
						public void onNegative(String input) {
						}
					});
				}
				break;
			case R.id.action_favourite:
				if (!PreferenceStore.getInstance().isLoggedIn()) {
					LoginActivity.promptLogin(this);
					return;
				}

				if (v.getTag() != null && v.getTag() instanceof QuestionBean) {
					QuestionBean questionBean = (QuestionBean) v.getTag();
					// initialize extra
					if (questionBean.getQuestionBeanExtra() == null) {
						questionBean.setQuestionBeanExtra(new QuestionBeanExtra());
					}

					// The return value of setFavourite sets the new state. When removing, a true
					// return gives false and a false return keeps the question as favourite. When
					// adding, the return value itself becomes the flag.
					boolean isFavourite;
					if (questionBean.getQuestionBeanExtra().isFavourite()) {
						isFavourite = !DatabaseUtils.getInstance().setFavourite(questionBean, false);
					} else {
						isFavourite = DatabaseUtils.getInstance().setFavourite(questionBean, true);
					}

					questionBean.getQuestionBeanExtra().setFavourite(isFavourite);

					if (questionBean.getQuestionBeanExtra().isFavourite()) {
						((ImageView) v).setImageResource(R.drawable.ic_favourite_collected);
					} else {
						((ImageView) v).setImageResource(R.drawable.ic_favourite_uncollected);
					}

					ToastManager.getInstance().showToast(isFavourite ?
							getString(R.string.favourite_added) :
							getString(R.string.favourite_canceled));
				}
				break;
			case R.id.action_right_text:
				// Section-switch mode. The key is split on a decoded separator, so it needs at
				// least two parts. The first part chooses which items loadSectionItems returns,
				// and the current second part is removed, so the popup offers only the other
				// items.
				if (v.getTag() == null) {
					final String[] ks = sectionKey.split(StringDecoder.decode("", ""));
					final List list = DatabaseUtils.getInstance().loadSectionItems(ks[0], true);
					list.remove(ks[1]);
					String[] array = new String[list.size()];
					list.toArray(array);
					Popup.getInstance().showStringArray(this, true, array, new String[]{}, -1, -1,
							getString(R.string.edittext_cancel), getString(R.string.edittext_confirm))
							.setCallback(new Popup.Callback() {
								@Override
								public void onDismiss() {
								}

								@Override
								public void onItemChecked(int position, boolean textMode) {
									if (textMode) {
										// Only text-mode picks switch sections. The new key
										// becomes the title as is, without the toUpperCase applied
										// in initViews, and the list is reloaded under the new
										// key.
										sectionKey = ks[0] + "-" + list.get(position);
										titleView.setText(sectionKey);
										Popup.getInstance().dismissAnimated();

										// reload
										loadAnswers();
									}
								}

								@Override
								public boolean onConfirm(List anything) {
									return false;
								}
							})
							.setAnimationType(514)
							.showAsync(v, Gravity.BOTTOM, Gravity.END);
					break;
				}
				// After submit, the button toggles analysis for every row, gated by ensureVip, and
				// its label follows the state the adapter returns.
				if (adapter.isSubmitted()) {
					// show all analysis
					if (ensureVip()) {
						boolean open = adapter.toggleShowAllAnalysis();
						if (open) {
							actionButton.setText(R.string.close_all_analysis);
							TextStyler.apply(actionButton, 8, 14, 1, 2);
						} else {
							actionButton.setText(R.string.open_all_analysis);
							TextStyler.apply(actionButton, 8, 14, 1, 2);
						}
					}
					break;
				}
				// Submit path. A wait overlay covers the screen while computeResults scores and
				// saves on the io thread. An empty map means some numbered question has no answer,
				// so nothing is submitted and the user is asked to answer first. A non-empty map
				// goes to the adapter for its header rows, submit locks the list, and the
				// total-score text stored under JlptLevels.defaultLevelLabel appears in a second
				// overlay.
				TipOverlay.getInstance().showMessage(AnswerList.this, false, getString(R.string.please_wait));
				addDisposable(Flowable.just(adapter.getItems()).map(new Function<ArrayList, HashMap>() {
					@Override
					public HashMap apply(ArrayList list) {
						return computeResults(list, sectionKey);
					}
				}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HashMap>() {
					@Override
					public void accept(HashMap map) {
						TipOverlay.getInstance().removeImmediately();
						if (map.size() > 0) {
							adapter.setResultMap(map);
							adapter.submit();
							actionButton.setText(R.string.open_all_analysis);
							TextStyler.apply(actionButton, 8, 14, 1, 2);

							TipOverlay2.getInstance().showMessage(AnswerList.this, false, (CharSequence) map.get(JlptLevels.defaultLevelLabel), getString(R.string.close));
						} else {
							ToastManager.getInstance().showToast(getString(R.string.choose_answer_first));
						}
					}
				}, new ErrorConsumer() {
					@Override
					public void accept(Throwable throwable) {
						// The wait overlay is removed on error too, so it does not stay over the
						// screen.
						super.accept(throwable);
						TipOverlay.getInstance().removeImmediately();
					}
				}));
				break;
			default:
				break;
		}
	}

	// insert into database
	public static HashMap computeResults(ArrayList list, String section) {
		// Items with question number <= 0 are header rows and are skipped. The first numbered
		// question without an answer makes the method return an empty map before any database
		// write. The rest are counted by big type into three reading groups (counters 4, 5 and 3)
		// and one listening group for every other type. Each accuracy is correct divided by total,
		// formatted by DecimalFormatter, and 0.0 when a group is empty; for example, 8 of 10
		// listening correct gives 0.8.
		HashMap map = new HashMap(4);

		int ltotal = 0;
		int lcorrect = 0;
		int rtotal4 = 0;
		int rcorrect4 = 0;
		int rtotal5 = 0;
		int rcorrect5 = 0;
		int rtotal3 = 0;
		int rcorrect3 = 0;

		// current question is consider as read (not listen) section
		ArrayList readQuestionList = new ArrayList(200);
		ArrayList listenQuestionList = new ArrayList(200);

		for (QuestionBean qb : (ArrayList<QuestionBean>) list) {
			if (qb.getQuestionNo() <= 0) {
				continue;
			}

			if (!QuestionUtils.AnswerChecker.hasAnswer(qb)) {
				return new HashMap<>();
			}

			if (StringDecoder.decode("", "").equals(qb.getBigType())) {
				rtotal4++;
				if (QuestionUtils.AnswerChecker.isFullyCorrect(qb)) {
					rcorrect4++;
				}
				readQuestionList.add(qb);
			} else if (StringDecoder.decode("", "").equals(qb.getBigType())) {
				rtotal5++;
				if (QuestionUtils.AnswerChecker.isFullyCorrect(qb)) {
					rcorrect5++;
				}
				readQuestionList.add(qb);
			} else if (StringDecoder.decode("", "").equals(qb.getBigType())) {
				rtotal3++;
				if (QuestionUtils.AnswerChecker.isFullyCorrect(qb)) {
					rcorrect3++;
				}
				readQuestionList.add(qb);
			} else {
				ltotal++;
				if (QuestionUtils.AnswerChecker.isFullyCorrect(qb)) {
					lcorrect++;
				}
				listenQuestionList.add(qb);
			}
		}

		// Listening record: buildSummary(true, ...) fills its scores from the listening list, and
		// its cost time is fixed at 0.
		TestRecordBean testRecordBean = new TestRecordBean();
		testRecordBean.setYear(section);
		QuestionUtils.buildSummary(true, listenQuestionList, testRecordBean);

		// listen accuracy
		if (ltotal == 0) {
			testRecordBean.setListenAccuracy(DecimalFormatter.getInstance().format(0.0));
		} else {
			testRecordBean.setListenAccuracy(DecimalFormatter.getInstance().format(lcorrect * 1.0f / ltotal));
		}
		testRecordBean.setListenCostTime(0);
		testRecordBean.setListenRightCount(lcorrect);

		// Reading record, built the same way from all three reading groups with
		// buildSummary(false, ...); its right count sums the three correct counters.
		TestRecordBean testRecordBean2 = new TestRecordBean();
		testRecordBean2.setYear(section);
		QuestionUtils.buildSummary(false, readQuestionList, testRecordBean2);

		// read & grammar accuracy
		int sumTotal = rtotal4 + rtotal5 + rtotal3;
		if (sumTotal == 0) {
			testRecordBean2.setReadAccuracy(DecimalFormatter.getInstance().format(0.0));
		} else {
			testRecordBean2.setReadAccuracy(DecimalFormatter.getInstance().format((rcorrect4 + rcorrect5 + rcorrect3) * 1.0f / sumTotal));
		}
		testRecordBean2.setReadCostTime(0);
		testRecordBean2.setReadRightCount(rcorrect4 + rcorrect3 + rcorrect5);

		// delete all
		DatabaseUtils.getInstance().clearTestRecords();

		// update records
		DatabaseUtils.getInstance().saveTestRecord(testRecordBean2);
		DatabaseUtils.getInstance().saveTestRecord(testRecordBean);

		for (QuestionBean qb : (ArrayList<QuestionBean>) readQuestionList) {
			DatabaseUtils.getInstance().saveQuestion(qb);
		}

		for (QuestionBean qb : (ArrayList<QuestionBean>) listenQuestionList) {
			DatabaseUtils.getInstance().saveQuestion(qb);
		}

		QuestionFragment.saveAnalysisRecords(listenQuestionList);
		QuestionFragment.saveAnalysisRecords(readQuestionList);

		// commit changes finally
		DatabaseUtils.getInstance().commit();

		// The total is the listening, reading and vocal scores added together; for example, 40 +
		// 35 + 30 gives 105.
		String resultText = String.format(App.getInstance2().getString(R.string.score_statistics),
				StringDecoder.decode("", ""),
				StringDecoder.decode("", ""),
				testRecordBean2.getVocalScore(),
				StringDecoder.decode("", ""),
				testRecordBean2.getReadingScore(),
				StringDecoder.decode("", ""),
				testRecordBean.getListenScore(),
				testRecordBean.getListenScore() + testRecordBean2.getReadingScore() + testRecordBean2.getVocalScore());

		map.put(JlptLevels.defaultLevelLabel, resultText);

		// The vocal score is split between groups 4 and 5 by their share of correct answers, as a
		// whole-number percent. For example, vocal 40 with 6 and 2 correct gives 600/8 = 75 and
		// 40*75/100 = 30 for group 4, and 25 percent, so 10, for group 5. Math.max(..., 1) avoids
		// dividing by zero, giving 0 when neither group has a correct answer.
		map.put(StringDecoder.decode("", ""),
				String.format(App.getInstance2().getString(R.string.answer_view_vocal), StringDecoder.decode("", ""), testRecordBean2.getVocalScore() * ((rcorrect4 * 100) / Math.max(rcorrect4 + rcorrect5, 1)) / 100, DecimalFormatter.getInstance().format(rcorrect4 * 1.0f / Math.max(rtotal4, 1))));

		map.put(StringDecoder.decode("", ""),
				String.format(StringDecoder.decode("", ""), StringDecoder.decode("", ""), testRecordBean2.getVocalScore() * ((rcorrect5 * 100) / Math.max(rcorrect4 + rcorrect5, 1)) / 100, DecimalFormatter.getInstance().format(rcorrect5 * 1.0f / Math.max(rtotal5, 1))));


		// Group 3 gets the whole reading score, with its accuracy over Math.max(rtotal3, 1), so an
		// empty group shows 0.
		map.put(StringDecoder.decode("", ""),
				String.format(StringDecoder.decode("", ""), StringDecoder.decode("", ""), testRecordBean2.getReadingScore(), DecimalFormatter.getInstance().format(rcorrect3 * 1.0f / Math.max(rtotal3, 1))));


		// Listening gets the whole listening score, with its accuracy guarded the same way against
		// an empty group.
		map.put(StringDecoder.decode("", ""),
				String.format(StringDecoder.decode("", ""), StringDecoder.decode("", ""), testRecordBean.getListenScore(), DecimalFormatter.getInstance().format(lcorrect * 1.0f / Math.max(ltotal, 1))));

		// The JlptLevels.defaultLevelLabel entry holds the total summary. The other keys are
		// matched against header-row ids in bindDataItem.
		return map;
	}

	/**
	 * Items with question number <= 0 become plain text header rows (view type 1); all others
	 * become answer rows. Notify positions add getHeaderCount from HeaderFooterAdapter, because
	 * item indexes exclude its headers.
	 */
	public static class AnswerListAdapter extends HeaderFooterAdapter {
		public ArrayList items = new ArrayList(200);
		/**
		 * Keyed by question id, where true means that row's analysis is shown; the map is ignored
		 * while showAllAnalysis is on.
		 */
		public HashMap analysisShownMap = new HashMap(200);
		public HashMap resultMap = new HashMap(4);
		/**
		 * Once true, radio buttons are disabled and groups lose their tag and listener; this class
		 * never sets it back to false.
		 */
		public boolean submitted = false;
		public boolean showAllAnalysis = false;
		public View.OnClickListener clickListener;
		public RadioGroup.OnCheckedChangeListener checkListener;
		/**
		 * Background colours for rows marked right and wrong, read once per adapter.
		 */
		public int correctColor = ColorUtils.getColor2(R.color.correct_color), wrongColor = ColorUtils.getColor2(R.color.wrong_color);

		public AnswerListAdapter(ArrayList data, View.OnClickListener clickListener2, RadioGroup.OnCheckedChangeListener checkListener2) {
			items.addAll(data);

			this.clickListener = clickListener2;
			this.checkListener = checkListener2;
		}

		@Override
		public int getDataCount() {
			return items.size();
		}

		@Override
		public int getDataItemViewType(int position) {
			return ((QuestionBean) items.get(position)).getQuestionNo() <= 0 ? 1 : 0;
		}

		@Override
		public void bindDataItem(RecyclerView.ViewHolder holder, int pos) {
			QuestionBean question = (QuestionBean) items.get(pos);
			if (holder instanceof AnswerViewHolder) {
				AnswerViewHolder vh = (AnswerViewHolder) holder;

				vh.numberText.setText(String.format(vh.itemView.getContext().getString(R.string.answer_number), question.getQuestionNo(), question.getAnswerNo()));

				// show analysis or not
				if (!showAllAnalysis) {
					Boolean flag = (Boolean) analysisShownMap.get(question.getId());
					if (flag == null || !flag.booleanValue()) {
						vh.analysisText.setVisibility(View.GONE);
					} else {
						vh.analysisText.setText(question.getAnalysisSpan());
						vh.analysisText.setVisibility(View.VISIBLE);
					}
				} else {
					vh.analysisText.setText(question.getAnalysisSpan());
					vh.analysisText.setVisibility(View.VISIBLE);
				}

				vh.favouriteButton.setTag(question);
				vh.reportButton.setTag(question.getId());
				vh.noteButton.setTag(question);
				vh.analysisButton.setTag(question);
				// The tag is cleared before check(), so the change callback fired by this
				// programmatic check is ignored by onCheckedChanged.
				vh.answerGroup.setTag(null);
				// A selection >= 0 counts as answered; isFullyCorrect picks rb1 or rb2 and the
				// matching background, while unanswered rows get background 0 and no check.
				if (question.getSelectedAnswerNo() >= 0) {
					boolean is = QuestionUtils.AnswerChecker.isFullyCorrect(question);
					vh.answerGroup.check(is ? R.id.rb1 : R.id.rb2);
					vh.itemView.setBackgroundColor(is ? correctColor : wrongColor);
				} else {
					vh.itemView.setBackgroundColor(0);
					vh.answerGroup.clearCheck();
				}
				if (!submitted) {
					vh.answerGroup.setTag(question);
				} else {
					// After submit the listener is removed from the recycled group.
					// AnswerViewHolder sets it only in its constructor, so a holder stays without
					// a listener from then on.
					vh.answerGroup.setOnCheckedChangeListener(null);
				}
				vh.rb1.setEnabled(!submitted);
				vh.rb2.setEnabled(!submitted);

				// favourite & note status
				QuestionBeanExtra qbe = question.getQuestionBeanExtra();
				if (qbe != null) {
					if (qbe.isFavourite()) {
						vh.favouriteButton.setImageResource(R.drawable.ic_favourite_collected);
					} else {
						vh.favouriteButton.setImageResource(R.drawable.ic_favourite_uncollected);
					}
					if (!TextUtils.isEmpty(qbe.getTextNote())) {
						vh.noteButton.setImageResource(R.drawable.ic_need_comment);
					} else {
						vh.noteButton.setImageResource(R.drawable.ic_no_comment2);
					}
				} else {
					// Without an extra, the favourite shows as not collected.
					vh.favouriteButton.setImageResource(R.drawable.ic_favourite_uncollected);
				}
			} else {
				// A header row's itemView is the TextView itself; it shows its result text when
				// resultMap has one for its id, and the id otherwise.
				TextView text = (TextView) holder.itemView;
				if (resultMap.get(question.getId()) != null) {
					text.setText((CharSequence) resultMap.get(question.getId()));
				} else {
					text.setText(question.getId());
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
			// View type 1 uses a plain anonymous holder because header rows need no child lookups.
			if (viewType == 1) {
				return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
						.inflate(R.layout.layout_answer_list_item_type, parent, false)) {
				};
			} else {
				return new AnswerViewHolder(LayoutInflater.from(parent.getContext())
						.inflate(R.layout.layout_answer_list_item, parent, false), clickListener, checkListener);
			}
		}

		public ArrayList getItems() {
			return items;
		}

		public boolean isSubmitted() {
			return submitted;
		}

		public void refreshItem(QuestionBean bean) {
			// indexOf uses the bean's equals; -1 for a missing bean skips the notify.
			int pos = items.indexOf(bean);
			if (pos >= 0) {
				notifyItemChanged(pos + getHeaderCount());
			}
		}

		public void setResultMap(HashMap map) {
			this.resultMap = map;
		}

		public void submit() {
			this.submitted = true;
			// Rebinds every row, so each one picks up the disabled, listener-free state.
			notifyDataSetChanged();
		}

		public void markAnalysisShown(QuestionBean questionBean) {
			// A missing or false flag becomes true and true becomes false; only this row is then
			// rebound.
			Boolean flag = (Boolean) analysisShownMap.get(questionBean.getId());
			if (flag == null || !flag.booleanValue()) {
				analysisShownMap.put(questionBean.getId(), true);
			} else {
				analysisShownMap.put(questionBean.getId(), false);
			}

			refreshItem(questionBean);
		}

		public boolean toggleShowAllAnalysis() {
			// Flips the shared flag and rebinds all rows; the new value is returned so the caller
			// can choose the button label.
			showAllAnalysis = !showAllAnalysis;
			notifyDataSetChanged();
			return showAllAnalysis;
		}

		/**
		 * Looks up the row views once and attaches the activity's listeners; rb1 means right and
		 * rb2 means wrong, matching onCheckedChanged.
		 */
		public static class AnswerViewHolder extends RecyclerView.ViewHolder {
			public TextView numberText;
			public ImageView reportButton;
			public ImageView analysisButton;
			public TextView analysisText;
			public ImageView favouriteButton;
			public ImageView noteButton;
			public RadioGroup answerGroup;
			public RadioButton rb1, rb2;

			public AnswerViewHolder(View parent, View.OnClickListener clickListener, RadioGroup.OnCheckedChangeListener checkListener) {
				super(parent);
				numberText = parent.findViewById(R.id.answer_number);
				reportButton = parent.findViewById(R.id.action_report);
				analysisButton = parent.findViewById(R.id.action_analysis);
				analysisText = parent.findViewById(R.id.answer_analysis);
				favouriteButton = parent.findViewById(R.id.action_favourite);
				noteButton = parent.findViewById(R.id.action_comment);
				answerGroup = parent.findViewById(R.id.rg);
				rb1 = parent.findViewById(R.id.rb1);
				rb1.setText(R.string.correct_answer);
				rb1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				rb2 = parent.findViewById(R.id.rb2);
				rb2.setText(R.string.wrong_answer);
				rb2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

				reportButton.setOnClickListener(clickListener);
				analysisButton.setOnClickListener(clickListener);
				favouriteButton.setOnClickListener(clickListener);
				noteButton.setOnClickListener(clickListener);
				answerGroup.setOnCheckedChangeListener(checkListener);
			}
		}
	}

}
