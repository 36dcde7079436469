/*
 * Checks the equality that list lookups on two model types rest on, expecting indexOf and contains
 * to match a grammar category by id or by name, and an investigate record by its code.
 */
package com.elsatro.jlpt.data.network.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsatro.jlpt.data.network.model.biz.GrammarCategoriesBean;
import com.elsatro.jlpt.data.network.model.resp.RespInvestigateRecordBean;
import com.elsatro.jlpt.model.biz.BizInvestigateBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.junit.Test;

public class ModelMatchTest {

    @Test
    public void storedGrammarCategoriesAreFoundByIdOrByName() {
        // The categories as MyGrammar keeps them in the settings.
        ArrayList<GrammarCategoriesBean> cats = new Gson().fromJson(
                "[{\"id\":1,\"name\":\"verbs\",\"type\":1},{\"id\":2,\"name\":\"nouns\",\"type\":0}]",
                new TypeToken<ArrayList<GrammarCategoriesBean>>() {
                }.getType());

        // A category made from id 2 alone finds the stored nouns entry at index 1, and one made
        // from the name verbs finds index 0.
        assertEquals(1, cats.indexOf(new GrammarCategoriesBean(2)));
        assertEquals("nouns", cats.get(cats.indexOf(new GrammarCategoriesBean(2))).getName());
        assertEquals(0, cats.indexOf(new GrammarCategoriesBean("verbs")));
        // A new category (next id) with a name already taken is a duplicate; with a new name it isn't.
        assertTrue(cats.contains(new GrammarCategoriesBean(3, "nouns")));
        assertFalse(cats.contains(new GrammarCategoriesBean(3, "particles")));
        // Id 3 alone matches neither stored category.
        assertEquals(-1, cats.indexOf(new GrammarCategoriesBean(3)));
    }

    @Test
    public void investigateRecordFindsItsParentByCode() {
        RespInvestigateRecordBean parent = new RespInvestigateRecordBean("A1");
        RespInvestigateRecordBean other = new RespInvestigateRecordBean("B2");
        ArrayList<BizInvestigateBean> tree = new ArrayList<>();
        tree.add(new BizInvestigateBean(other));
        // The record coded A1 is second in the list, so the lookup below expects index 1, and an
        // unknown code gives -1.
        tree.add(new BizInvestigateBean(parent));

        // As ExamSiteInvestigateActivity.toRecordTree hangs an option under its parent.
        assertEquals(1, tree.indexOf(new BizInvestigateBean("A1")));
        assertEquals(-1, tree.indexOf(new BizInvestigateBean("C3")));
    }
}
