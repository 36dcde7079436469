/*
 * Shows a JSON string as an editable, collapsible tree and returns the edited JSON to the caller.
 * start launches the screen for a result. onCreate sets up the list, then loadJson parses the
 * incoming extra off the main thread and installs a JsonNodeAdapter for the root. A row holding an
 * array or object gets its own child adapter one level deeper, so the tree is built recursively as
 * rows bind. Every adapter and holder shares one expandedStates map, and edits and deletions
 * change the parsed tree in place, so the right-hand button returns the root's current text.
 */
package com.elsatro.jlpt.modules.modify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorConsumer;
import unnamed.Logger2;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;

public class JsonStringEditorActivity extends BaseActivity implements View.OnClickListener{

    public static final String EXTRA_JSON = StringDecoder.a("", "");
    public static final String EXTRA_TITLE = StringDecoder.a("", "");
    public JsonNodeAdapter adapter;
    /**
     * Fold state shared by every adapter and holder in the tree, keyed by the JSON value a row
     * shows; a missing key counts as expanded.
     */
    public HashMap expandedStates = new HashMap();
    public RecyclerView recyclerView;

    /**
     * Passes the title and JSON as extras and opens the editor for a result; the caller receives
     * the edited JSON under EXTRA_JSON in onActivityResult with RESULT_OK.
     */
    public static void start(Activity activity, String title, String json, int requestCode) {
        Intent intent = new Intent(activity, JsonStringEditorActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_JSON, json);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_json_string_editor);
        // Views must exist before loadJson, because its subscriber sets the adapter on
        // recyclerView.
        initViews();
        loadJson();
    }

    private void initViews() {
        showBottomBarWithTitle("", StringDecoder.a("", ""), this);
        recyclerView = findViewById(R.id.base_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.base_navigation_left_text) {
            onBackPressed();
        } else if (i == R.id.base_navigation_right_text && adapter != null) {
            Object data = adapter.getData();
            // The adapter's root is the same object the rows edit and prune, so its toString
            // already holds every change; the result reuses the launching Intent with only this
            // extra replaced.
            getIntent().putExtra(EXTRA_JSON, data.toString());
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    private void loadJson() {
        // The overlay stays up until the subscriber or the error handler below removes it.
        TipOverlay.getInstance().show(this);
        addDisposable(Flowable.just(getIntent())
                .map(new Function<Intent, Object>() {
                    @Override
                    public Object apply(Intent intent) throws JSONException {
                        // A missing extra, or text with neither prefix, falls through to an empty
                        // JSONObject, so the list shows no rows instead of failing.
                        String json = intent.getStringExtra(StringDecoder.a("", ""));
                        if (json != null) {
                            if (json.startsWith(StringDecoder.a("", ""))) {
                                // Malformed text makes the constructor throw JSONException, which
                                // reaches the error consumer instead of the subscriber.
                                return new JSONObject(json);
                            } else if (json.startsWith(StringDecoder.a("", ""))) {
                                return new JSONArray(json);
                            }
                        }
                        return new JSONObject();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        TipOverlay.getInstance().removeImmediately();
                        // The root adapter starts at depth 0, so its rows bind at depth 1 and are
                        // indented 40 pixels.
                        recyclerView.setAdapter(adapter = new JsonNodeAdapter(o, 0, expandedStates));
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        TipOverlay.getInstance().removeImmediately();
                    }
                })
        );
    }
    /**
     * Lists the direct children of one JSONObject or JSONArray; nested children are shown by
     * further adapters created in bind.
     */
    public static class JsonNodeAdapter extends RecyclerView.Adapter<JsonNodeAdapter.JsonNodeViewHolder> {
        public Object data;
        public int depth;
        public HashMap expandedStates;

        public JsonNodeAdapter(Object data, int depth, HashMap expandedStates) {
            this.data = data;
            this.depth = depth;
            this.expandedStates = expandedStates;
        }

        @Override
        public int getItemCount() {
            if (data instanceof JSONArray) {
                return ((JSONArray) data).length();
            }
            if (data instanceof JSONObject) {
                return ((JSONObject) data).length();
            }
            // Anything other than an array or object yields no rows, so the other methods only
            // ever see positions in a non-empty container.
            return 0;
        }

        // View type 1 marks a nested array or object, 0 a plain value
        @Override
        public int getItemViewType(int position) {
            Object obj;
            if (data instanceof JSONArray) {
                obj = ((JSONArray) data).opt(position);
                if (obj instanceof JSONArray || obj instanceof JSONObject) {
                    return 1;
                }
                return 0;
            }
            if (data instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) data;
                // Object positions follow the order of names(), which onBindViewHolder also uses,
                // so a position names the same key in both methods.
                obj = jsonObject.opt(jsonObject.names().optString(position));
                if (obj instanceof JSONArray || obj instanceof JSONObject) {
                    return 1;
                }
                return 0;
            }
            return super.getItemViewType(position);
        }

        @Override
        public JsonNodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type gets its own layout; holders check at run time whether valueView is a
            // RecyclerView or an EditText.
            if (viewType != 1) {
                return new JsonNodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_json_list_item, parent, false), expandedStates);
            }
            return new JsonNodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_json_list_item_array, parent, false), expandedStates);
        }

        @Override
        public void onBindViewHolder(JsonNodeViewHolder holder, int position) {
            Object value;
            if (data instanceof JSONArray) {
                JSONArray array = (JSONArray) data;
                value = array.opt(position);
                if (value instanceof JSONArray) {
                    // For nested values both value and parent are the child container itself, so
                    // bind stores it as the valueView tag and deleteEntry can compare against it.
                    holder.bind("", array.optJSONArray(position), depth + 1, value, array, position);
                } else if (value instanceof JSONObject) {
                    holder.bind("", array.optJSONObject(position), depth + 1, value, array, position);
                } else {
                    // For a plain array element the parent is the array, so an edit writes back
                    // through put at the row's index.
                    holder.bind("", array.opt(position), depth + 1, array, array, position);
                }
            }
            if (data instanceof JSONObject) {
                JSONObject object = (JSONObject) data;
                String key = object.names().optString(position);
                value = object.opt(key);
                if (value instanceof JSONArray) {
                    // Object entries pass -1 as the index, so the title shows the key and is only
                    // hidden when the key is empty.
                    holder.bind(key, object.optJSONArray(key), depth + 1, value, object, -1);
                } else if (value instanceof JSONObject) {
                    holder.bind(key, object.optJSONObject(key), depth + 1, value, object, -1);
                } else {
                    // For a plain object value the parent is the object, so an edit goes through
                    // putOpt under the row's key.
                    holder.bind(key, object.opt(key), depth + 1, data, object, -1);
                }
            }
        }

        public Object getData() {
            return data;
        }

        /**
         * Binds one entry; the title carries the key or index, and valueView is either an editor
         * for plain values or a nested list.
         */
        public static class JsonNodeViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public View valueView;
            public HashMap expandedStates;
            public JsonNodeViewHolder(View itemView, HashMap expandedStates) {
                super(itemView);
                this.expandedStates = expandedStates;
                titleView = itemView.findViewById(R.id.node_title_view);
                valueView = itemView.findViewById(R.id.node_value_view);
                if (valueView instanceof RecyclerView) {
                    ((RecyclerView) valueView).setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                }
                if (valueView instanceof EditText) {
                    ((EditText) valueView).addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // The valueView tag is the container set in bind, and the title text
                            // is the key, or for arrays the index parsed back to an int.
                            // TextWatcher also runs when bind calls setText, so binding writes the
                            // shown text back too.
                            if (valueView.getTag() instanceof JSONObject) {
                                JSONObject parent = (JSONObject) valueView.getTag();
                                try {
                                    parent.putOpt(titleView.getText().toString(), editable.toString());
                                    ToastManager.getInstance().show(StringDecoder.a("", ""));
                                } catch (JSONException jSONException) {
                                    jSONException.printStackTrace();
                                }
                            } else if (valueView.getTag() instanceof JSONArray) {
                                JSONArray parent = (JSONArray) valueView.getTag();
                                try {
                                    // JSONArray.put at an existing index replaces that element, so
                                    // the array keeps its length.
                                    parent.put(Integer.parseInt(titleView.getText().toString()), editable.toString());
                                    ToastManager.getInstance().show(StringDecoder.a("", ""));
                                } catch (JSONException jSONException) {
                                    jSONException.printStackTrace();
                                }
                            }
                        }
                    });
                }
                this.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title's tag is the row's value, the same key bind reads, so folding
                        // survives rebinding and recycling.
                        boolean expanded = (boolean) expandedStates.getOrDefault(v.getTag(), true);
                        if (valueView instanceof RecyclerView) {
                            expandedStates.put(v.getTag(), !expanded);
                            // The drawable and visibility show the new state: a row that was
                            // expanded becomes folded and its nested list gone.
                            titleView.setCompoundDrawablesWithIntrinsicBounds(expanded ? R.drawable.node_folded : R.drawable.node_extended, 0, 0, 0);
                            valueView.setVisibility(expanded ? View.GONE : View.VISIBLE);
                            Logger2.log(StringDecoder.a("", ""), StringDecoder.a("", ""));
                        }
                    }
                });
                this.titleView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The delete runs only when the overlay reports its previous action; v is
                        // the title view, whose id tag holds the containing JSON.
                        TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                            @Override
                            public void onPreviousClicked() {
                                super.onPreviousClicked();
                                deleteEntry(v);
                            }
                        }).showDetailed(v.getContext(), false, String.format(StringDecoder.a("", ""), titleView.getText()), StringDecoder.a("", ""), StringDecoder.a("", ""));
                        return true;
                    }
                });
            }

            // Removes the entry from its parent JSON and hides the row
            public final void deleteEntry(View view) {
                // Nested rows find their container through the title's id tag, since their
                // valueView tag is the nested value itself.
                if (valueView instanceof RecyclerView) {
                    if (view.getTag(view.getId()) instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) view.getTag(view.getId());
                        String key = titleView.getText().toString();
                        // The key is removed only while it still maps to this exact nested
                        // instance, compared by reference.
                        if (jsonObject.opt(key) == valueView.getTag()) {
                            // The removed value is recorded as folded, and the row is hidden
                            // instead of rebinding the list, so other rows keep their positions.
                            expandedStates.put(jsonObject.remove(key), false);
                            itemView.setVisibility(View.GONE);
                        } else if (valueView.getTag() instanceof JSONObject) {
                            JSONObject objectValue = (JSONObject) valueView.getTag();
                        } else if (valueView.getTag() instanceof JSONArray) {
                            JSONArray arrayValue = (JSONArray) valueView.getTag();
                        }
                    } else if (view.getTag(view.getId()) instanceof JSONArray) {
                        JSONArray jsonArray = (JSONArray) view.getTag(view.getId());
                        // Array rows show their index as the title, so parsing it gives the
                        // position to remove.
                        int index = Integer.parseInt(titleView.getText().toString());
                        expandedStates.put(jsonArray.remove(index), false);
                        itemView.setVisibility(View.GONE);
                    }
                } else {
                    // Plain rows keep their container in valueView's tag, set in bind.
                    if (valueView.getTag() instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) valueView.getTag();
                        expandedStates.put(jsonObject.remove(titleView.getText().toString()), false);
                        itemView.setVisibility(View.GONE);
                    } else if (valueView.getTag() instanceof JSONArray) {
                        JSONArray jsonArray = (JSONArray) valueView.getTag();
                        expandedStates.put(jsonArray.remove(Integer.parseInt(titleView.getText().toString())), false);
                        itemView.setVisibility(View.GONE);
                    }
                }
            }

            /**
             * s is the key or empty, value the entry, depth the indentation level, parent the
             * object stored in valueView's tag, peer the container holding the entry, and index
             * the array position or -1.
             */
            public void bind(String s, Object value, int depth, Object parent, Object peer, int index) {
                // An array row always shows its title, even with an empty key. An object row with
                // an empty key is the only case that hides it.
                titleView.setVisibility(TextUtils.isEmpty(s) && index == -1 ? View.GONE : View.VISIBLE);
                if (TextUtils.isEmpty(s)) {
                    titleView.setText(String.valueOf(index));
                } else {
                    titleView.setText(s);
                }
                titleView.setTag(value);
                // The id-keyed tag keeps the container apart from the plain tag, which holds the
                // value for fold lookups.
                titleView.setTag(titleView.getId(), peer);

                // The left padding grows 40 pixels per level; a depth-3 row is indented 120
                // pixels.
                titleView.setPadding(depth * 40, titleView.getPaddingTop(), 0, titleView.getPaddingBottom());

                boolean expanded = (boolean) expandedStates.getOrDefault(value, true);
                if (valueView instanceof RecyclerView) {
                    valueView.setVisibility(expanded ? View.VISIBLE : View.GONE);
                    titleView.setCompoundDrawablesWithIntrinsicBounds(expanded ? R.drawable.node_extended : R.drawable.node_folded, 0, 0, 0);
                    // A folded row stops here, so its child adapter and valueView tag are only set
                    // once it is expanded.
                    if (!expanded)
                        return;
                } else {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // Only Integer and String values are written to the editor; other plain values
                // keep whatever text the view had.
                if (value instanceof Integer) {
                    if (valueView instanceof EditText) {
                        ((EditText) valueView).setText(value.toString());
                    }
                }
                if (value instanceof String) {
                    if (valueView instanceof EditText) {
                        ((EditText) valueView).setText(value.toString());
                    }
                }

                valueView.setTag(parent);
                // The child adapter gets the same depth, and its own bind adds one, so each
                // nesting level indents another 40 pixels.
                if (value instanceof JSONArray) {
                    if (valueView instanceof RecyclerView) {
                        ((RecyclerView) valueView).setAdapter(new JsonNodeAdapter(value, depth, expandedStates));
                    }
                }
                if (value instanceof JSONObject) {
                    if (valueView instanceof RecyclerView) {
                        ((RecyclerView) valueView).setAdapter(new JsonNodeAdapter(value, depth, expandedStates));
                    }
                }
            }

        }
    }
}
