/*
 * Describes one word-book category with its word count and a default flag. A null or empty
 * category shows the localized word_category_unclassified string as its name, while category keeps
 * the raw value. Equality and hashing use that display name, so a null category and an empty one
 * compare equal.
 */
package com.elsatro.jlpt.dict.model.biz;

import android.text.TextUtils;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;

public class WordCategoryBean {
    private String category;
    private String categoryName;
    private int categoryWordCount;
    private boolean isDefault;

    public WordCategoryBean(String str, int i) {
        // Example: new WordCategoryBean("", 3) gets the unclassified string as categoryName but
        // keeps "" as category.
        if (TextUtils.isEmpty(str)) {
            this.categoryName = App.getInstance2().getString(R.string.word_category_unclassified);
        } else {
            this.categoryName = str;
        }
        this.category = str;
        this.categoryWordCount = i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        WordCategoryBean that = (WordCategoryBean) obj;
        return categoryName != null ? categoryName.equals(that.categoryName) : that.categoryName == null;
    }

    public String getCategory() {
        return this.category;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public int getCategoryWordCount() {
        return this.categoryWordCount;
    }

    @Override
    public int hashCode() {
        return categoryName != null ? categoryName.hashCode() : 0;
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    public void setCategory(String str) {
        this.category = str;
    }

    /**
     * The name drives equals and hashCode, so changing it while the bean sits in a hash-based
     * collection leaves it under the wrong hash.
     */
    public void setCategoryName(String str) {
        this.categoryName = str;
    }

    public void setCategoryWordCount(int i) {
        this.categoryWordCount = i;
    }

    public void setDefault(boolean z) {
        this.isDefault = z;
    }

    /**
     * Applies the same naming rule as the two-argument constructor and also sets the default flag.
     */
    public WordCategoryBean(String str, int i, boolean z) {
        if (TextUtils.isEmpty(str)) {
            this.categoryName = App.getInstance2().getString(R.string.word_category_unclassified);
        } else {
            this.categoryName = str;
        }
        this.category = str;
        this.categoryWordCount = i;
        this.isDefault = z;
    }
}
