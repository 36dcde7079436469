/*
 * Holds one list entry: a name, a level string, a year and a type, plus a done count and a total
 * that makeProgress turns into a label and a percentage. Equality and hashing use only name and
 * the two flags isType and isListening. Beans with the same name and flags are equal even when
 * their year or counts differ. getBigType and getType both return the type string, and
 * getQuestionNo always returns 0.
 */
package com.elsatro.jlpt.model.biz;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.StringDecoder;

@SuppressWarnings("serial")
public class JlptBean implements IQuestionBean {
	private String name, nType, year, type,progressStr;
	private List<String> ids;
	private int bigQuestionNo, total, progress;
    /**
     * isType is separate from the type string: only the boolean overload of setType and one
     * constructor set it.
     */
    private boolean isType = false,isListening;

    public JlptBean() {
    }

    public void addProgress() {
        progress++;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JlptBean jlptBean = (JlptBean) o;
        // Matches hashCode field for field, so two beans that differ only in year, level, type or
        // counts count as the same key in sets and maps.
        return isType == jlptBean.isType && isListening == jlptBean.isListening &&
                name.equals(jlptBean.name);
    }

	@Override
    public int getBigQuestionNo() {
		return bigQuestionNo;
	}

    @Override
    public String getBigType() {
        return type;
    }

    /**
     * 显示的年份
     */
    public String getDisplayYear() {
        return QuestionBeanBase.getDisplayYear(year);
    }

    public List<String> getIds() {
		// The list is created on first access, so callers can add ids without a null check, even
		// after setIds(null).
		if (ids == null) {
			ids = new ArrayList<>();
		}
		return ids;
	}

	public String getName() {
		return name;
	}

    public int getProgress() {
        return progress;
    }

    public String getProgressStr() {
        return progressStr;
    }

    @Override
    public int getQuestionNo() {
        return 0;
    }

    public int getTotal() {
        return total;
    }

    public String getType() {
		return type;
	}

	@Override
    public String getYear() {
		return year;
	}

	@Override
    public String getnType() {
		return nType;
	}

    @Override
    public int hashCode() {
        return Objects.hash(isType, isListening, name);
    }

    public boolean isListening() {
		return isListening;
	}

    public boolean isType() {
        return isType;
    }

    /**
     * progress must still hold a raw count when this runs, because it is overwritten with a
     * percentage. If total is 0 or below, both progress and progressStr are left unchanged.
     */
    public void makeProgress() {
        if (total > 0) {
            if (progress > 0) {
                // The label is formatted from the raw count before the next line rescales it. For
                // example, progress 3 of total 8 puts 3 and 8 in the label, then progress becomes
                // 300 / 8 = 37 by integer division.
                progressStr = String.format(StringDecoder.decode("", ""), progress, total);
                // 算百分比
                progress = progress * 100 / total;
            } else {
                progressStr = String.valueOf(total);
            }
        }
    }

	public void setBigQuestionNo(int bigQuestionNo) {
		this.bigQuestionNo = bigQuestionNo;
	}

	public void setIds(List<String> ids) {
		this.ids = ids;
	}

	public void setListening(boolean listening) {
		isListening = listening;
	}

	public void setName(String name) {
		this.name = name;
	}

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setProgressStr(String progressStr) {
        this.progressStr = progressStr;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(String type) {
		this.type = type;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setnType(String nType) {
		this.nType = nType;
	}

    /**
     * Despite sharing a name with setType(String), this sets the isType flag and not the type
     * string.
     */
    public void setType(boolean type) {
        isType = type;
    }

    public JlptBean(String name, String nType, String year, String type) {
        this.name = name;
        this.nType = nType;
        this.year = year;
        this.type = type;
    }

    public JlptBean(String name, boolean isType, boolean isListening) {
        this.name = name;
        this.isType = isType;
        this.isListening = isListening;
    }

    public JlptBean(String name, String nType, String year, String type, int bigQuestionNo) {
        this.name = name;
        this.nType = nType;
        this.year = year;
        this.type = type;
        this.bigQuestionNo = bigQuestionNo;
    }

    public JlptBean(String name, String nType, String year, String type, int bigQuestionNo, int progress, int total) {
        this.name = name;
        this.nType = nType;
        this.year = year;
        this.type = type;
        this.progress = progress;
        this.bigQuestionNo = bigQuestionNo;
        this.total = total;
        // makeProgress runs after progress and total are stored, so progress on a bean from this
        // constructor holds a percentage, not the count passed in.
        makeProgress();
    }
}
