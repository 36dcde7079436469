/*
 * Declares how questions, answers and sample-sentence references are stored in and read back from
 * SearchDB. It covers bulk inserts, counts, and lookups by filter, passage, group, key pair or
 * code.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * Reads and writes the searched questions, their answers and references in SearchDB.
 */
public interface QuestionDao {
    void insertQuestions(List<QuestionBean2> items);

    List<QuestionBean2> findQuestions(String filter);

    int countQuestions();

    int insertAnswers(List<AnswerEntity> entities);

    void insertReferences(Collection<ReferenceEntity> refs);

    int countReferences();

    List<QuestionBean2> findQuestionsByPassage(String kw);

    List<ReferenceEntity> findReferences(String filter);

    int countByKeys(String ref, String md5);

    int countByCode(String code);

    List<QuestionBean2> findQuestionsByGroup(String group);
}
