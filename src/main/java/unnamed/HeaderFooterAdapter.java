/*
 * Places a RecyclerView adapter's data rows between lists of header and footer views: headers come
 * first, then the subclass's data items, then footers. Subclasses supply the data count, view
 * types, holders and binding through the abstract methods, and they receive data positions with
 * the header count already subtracted. Headers and footers use two reserved view types and share
 * one holder class, which hosts the stored view inside a FrameLayout. Each mutator changes a list
 * and then sends the matching notify call at the adjusted adapter position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter {

    public ArrayList headers = new ArrayList();
    public ArrayList footers = new ArrayList();

    public abstract RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType);
    public abstract void bindDataItem(RecyclerView.ViewHolder holder, int position);
    public abstract int getDataCount();
    public abstract int getDataItemViewType(int position);


    public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder{
        public HeaderFooterViewHolder(View v){
            super(v);
        }

        public void setView(View v){
            // A view can have only one parent, so it is detached from any previous container
            // before it is added here.
            if (v.getParent() != null && v.getParent() instanceof ViewGroup){
                ((ViewGroup)v.getParent()).removeView(v);
            }

            // Clearing first leaves exactly one child, since a recycled holder may still host the
            // view from its last binding.
            if (itemView instanceof ViewGroup){
                ((ViewGroup)itemView).removeAllViews();
                ((ViewGroup)itemView).addView(v);
            }
        }
    }

    public void addHeader(View v){
        headers.add(v);
        notifyItemInserted(headers.size()-1);
    }


    public int getHeaderCount(){
        return headers.size();
    }

    public void removeHeader(int index){
        if (index < 0 || index >= headers.size()) throw new IndexOutOfBoundsException(StringDecoder.decode("", ""));
        headers.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Removing from the end one at a time sends a separate removal notification for each header.
     */
    public void clearHeaders(){
        while (!headers.isEmpty()) removeHeader(headers.size() - 1);
    }

    public void replaceHeader(View v, int index){
        // An index equal to the current size appends instead of replacing; with two headers, index
        // 2 inserts at position 2.
        if (index == headers.size()) { headers.add(v); notifyItemInserted(index); return; }
        if (index < 0 || index > headers.size()) throw new IndexOutOfBoundsException(StringDecoder.decode("", ""));
        headers.set(index, v);
        notifyItemChanged(index);
    }

    public void addFooter(View v){
        footers.add(v);
        // Footer positions follow headers and data: with 2 headers, 5 data items and 1 existing
        // footer, the new footer lands at 1 + 2 + 5 = 8.
        notifyItemInserted(footers.size()-1 + headers.size() + getDataCount());
    }

    public int getFooterCount(){
        return footers.size();
    }

    public void removeFooterAt(int index){
        if (index < 0 || index >= footers.size()) throw new IndexOutOfBoundsException(StringDecoder.decode("", ""));
        footers.remove(index);
        notifyItemRemoved(index + headers.size() + getDataCount());
    }

    public void removeFooter(View v){
        int i = footers.indexOf(v);
        if (i>=0) {
            // remove(Object) drops the first equal element, the same one indexOf found, so the
            // notified position matches.
            footers.remove(v);
            notifyItemRemoved(i + headers.size() + getDataCount());
        }
    }

    public void clearFooters(){
        // Iterating over a copy is needed because removeFooter changes footers, which would break
        // iteration over the live list.
        for (Object v : new ArrayList(footers)) removeFooter((View) v);
    }

    public void setFooter(View v, int index){
        if (index < 0 || index >= footers.size()) throw new IndexOutOfBoundsException(StringDecoder.decode("", ""));
        footers.set(index, v);
        notifyItemChanged(index + headers.size() + getDataCount());
    }

    @Override
    public final int getItemCount() {
        return getDataCount() + headers.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 2456 marks header rows and 2457 marks footer rows; a subclass data view type equal to
        // either would be created and bound as a header or footer row.
        if (position<headers.size()) return 2456;
        // Data positions are shifted: with 3 headers, adapter position 4 asks the subclass for the
        // type of data item 1.
        if (position<headers.size()+getDataCount()) return getDataItemViewType(position - headers.size());
        return 2457;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 2456){
            // The instanceof check skips binding when a holder of another class comes back for a
            // reserved type.
            if (holder instanceof HeaderFooterViewHolder){
                ((HeaderFooterViewHolder)holder).setView((View) headers.get(position));
            }
        } else if (viewType == 2457){
            if (holder instanceof HeaderFooterViewHolder){
                ((HeaderFooterViewHolder)holder).setView((View) footers.get(position - headers.size() - getDataCount()));
            }
        } else {
            // The subclass sees data positions from 0, without the headers.
            bindDataItem(holder, position - headers.size());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2456 || viewType == 2457 ){
            // Each header or footer row gets a new full-width, wrap-height FrameLayout that
            // setView fills during binding.
            View v = new FrameLayout(parent.getContext());
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderFooterViewHolder(v);
        }
        return createDataViewHolder(parent,viewType);
    }
}
