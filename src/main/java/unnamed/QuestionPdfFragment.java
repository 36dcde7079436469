/*
 * List fragment, added over the activity content, that takes questions from its arguments and
 * shows each one with a right, wrong or unanswered status. show packs the questions and adds the
 * fragment, and loadItems turns them into list items. onItemsLoaded starts the export when the
 * list is non-empty. On success the export copies the exam-paper text, shows two tips and shares
 * the text after the last tip.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.modules.pdf.PdfPreviewActivity;
import com.elsatro.jlpt.modules.user.PayActivity;
import com.elsatro.jlpt.utils.QuestionUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 将所选题目导出为试卷的片段
 */
public class QuestionPdfFragment extends SelectListFragment<QuestionBean> {
    /**
     * Bundle key that show uses to store the list and loadItems uses to read it back.
     */
    public static final String ARG_QUESTIONS = StringDecoder.decode("", "");

    public static SelectListFragment.Item buildItem(QuestionBean questionBean) {
        SelectListFragment.Item item = new SelectListFragment.Item();
        item.setChecked(false);
        item.setTitle(PathProvider.getQuestionLabel(questionBean));
        item.setData(questionBean);
        // Unanswered questions get the empty label in holo blue. Answered questions show right in
        // the primary color only when fully correct, and wrong in the error color otherwise.
        if (QuestionUtils.AnswerChecker.hasAnswer(questionBean)) {
            if (QuestionUtils.AnswerChecker.isFullyCorrect(questionBean)) {
                item.setStatusText(App.getInstance2().getString(R.string.right));
                item.setStatusColor(ColorUtils.getColor2(R.color.colorPrimary));
            } else {
                item.setStatusText(App.getInstance2().getString(R.string.wrong));
                item.setStatusColor(ColorUtils.getColor2(R.color.error));
            }
        } else {
            item.setStatusText(App.getInstance2().getString(R.string.empty));
            item.setStatusColor(ColorUtils.getColor2(R.color.holo_blue));
        }
        return item;
    }

    /**
     * Elements must be Parcelable QuestionBeans. The fragment is added on top of
     * android.R.id.content, not replaced, with the slide_in_up and slide_out_top animations.
     */
    public static void show(ArrayList arrayList, AppCompatActivity appCompatActivity) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARG_QUESTIONS, arrayList);
        Fragment fragment = new QuestionPdfFragment();
        fragment.setArguments(bundle);
        appCompatActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_top).add(android.R.id.content, fragment).commit();
    }

    @Override
    public ArrayList loadItems() {
        ArrayList arrayList = new ArrayList();
        // Missing arguments or a missing list produce an empty item list rather than an error.
        if (getArguments() != null) {
            ArrayList parcelableArrayList = getArguments().getParcelableArrayList(ARG_QUESTIONS);
            if (parcelableArrayList != null) {
                for (int i = 0; i < parcelableArrayList.size(); i++) {
                    arrayList.add(buildItem((QuestionBean) parcelableArrayList.get(i)));
                }
            }
        }
        return arrayList;
    }

    @Override
    public void onItemsLoaded(ArrayList arrayList) {
        // An empty list skips the server request and only shows the no-question message.
        if (arrayList.size() > 0) {
            exportQuestions(arrayList);
        } else {
            Logger2.getInstance().show(getString(R.string.no_question_at_the_moment));
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.make_exam_paper);
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.you_can_not_collect_and_make_error_book_for_now);
    }

    // Saves the selected question ids on the server, then shows the tips and copies the resulting text.
    public final void exportQuestions(ArrayList arrayList) {
        String joinQuestionIds = QuestionPdfBuilder.joinQuestionIds(arrayList);
        addDisposable(UserApiRepository.getInstance().saveQRContent(joinQuestionIds).subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> baseResponse) {
                // Code 0 means success. Any other code shows the server message and removes the
                // TipOverlay immediately.
                if (baseResponse.getCode() == 0) {
                    // The returned string, with every occurrence of the StringDecoder result
                    // removed, fills the exam-paper template.
                    final String format = String.format(QuestionPdfFragment.this.getString(R.string.make_question_exam_paper_template), ((String) baseResponse.getData()).replace(StringDecoder.decode("", ""), ""));
                    // The listener is set before showMessage, so the last tip step closes this
                    // fragment and shares the text from the host activity.
                    TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter() {
                        @Override
                        public void onLastStep() {
                            super.onLastStep();
                            QuestionPdfFragment.this.close();
                            PdfPreviewActivity.shareText(QuestionPdfFragment.this.getHostActivity(), format);
                        }
                    }).showMessage(QuestionPdfFragment.this.getHostActivity(), false, QuestionPdfFragment.this.getString(R.string.cheat1), QuestionPdfFragment.this.getString(R.string.cheat2));
                    // The text goes to the clipboard right away, before the user steps through the
                    // tips.
                    PayActivity.copyToClipboard(format);
                    return;
                }
                Logger2.getInstance().show(baseResponse.getMsg());
                TipOverlay.getInstance().removeImmediately();
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable th) {
                // Runs ErrorConsumer's own handling first, then removes the overlay.
                super.accept(th);
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }
}
