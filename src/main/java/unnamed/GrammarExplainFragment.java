/*
 * Shows one grammar card and reports the user's answer to the hosting activity, which must be a
 * GrammarPractice, since both onCreateView and onClick cast getActivity() to it. The card shows
 * the grammar text, its level through JlptLevels' format, and its first explanation. Each button
 * forwards to the practice, which decides what comes next.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarExplainBean;
import com.elsatro.jlpt.modules.grammar.GrammarPractice;

/**
 * One grammar of the card practice (GrammarPractice when its practice mode is not 0): the grammar,
 * its level and first explanation. The answers go to GrammarPractice.onAnswered: tv_know 1
 * (remembered), tv_unknown 0 (not yet: it comes again), tv_skip 2 (known: set aside); tv_last shows
 * the grammar before.
 */
public class GrammarExplainFragment extends Fragment implements View.OnClickListener {
    public UIGrammarBean grammar;

    public GrammarExplainFragment(UIGrammarBean grammar) {
        this.grammar = grammar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recite_grammar_card, container, false);
        ((TextView) view.findViewById(R.id.tv_grammar)).setText(grammar.getGrammar());
        ((TextView) view.findViewById(R.id.tv_grammar_level)).setText(String.format(JlptLevels.getLevelFormat(), grammar.getLevel()));
        // Only the first explanation is shown, and with a null or empty list tv_explain keeps its
        // inflated text. The explain text is preferred; when it is empty, the Japanese and Chinese
        // explanations are joined on two lines.
        if (grammar.getExplainBeans() != null && grammar.getExplainBeans().size() > 0) {
            UIGrammarExplainBean explain = grammar.getExplainBeans().get(0);
            ((TextView) view.findViewById(R.id.tv_explain)).setText(!TextUtils.isEmpty(explain.getExplain()) ? explain.getExplain()
                    : explain.getJpExplain() + "\n" + explain.getCnExplain());
        }
        view.findViewById(R.id.tv_know).setOnClickListener(this);
        view.findViewById(R.id.tv_unknown).setOnClickListener(this);
        view.findViewById(R.id.tv_skip).setOnClickListener(this);
        View last = view.findViewById(R.id.tv_last);
        last.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space, so the card doesn't shift; on the
        // first grammar, index 0, there is nothing to go back to.
        last.setVisibility(((GrammarPractice) getActivity()).getCurrentIndex() > 0 ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    @Override
    public void onClick(View v) {
        GrammarPractice practice = (GrammarPractice) getActivity();
        switch (v.getId()) {
            case R.id.tv_know:
                practice.onAnswered(1);
                break;
            case R.id.tv_unknown:
                practice.onAnswered(0);
                break;
            case R.id.tv_skip:
                practice.onAnswered(2);
                break;
            case R.id.tv_last:
                practice.showPrevious();
                break;
        }
    }
}
