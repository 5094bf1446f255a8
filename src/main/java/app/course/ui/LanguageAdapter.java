/*
 * Lists selectable languages with a flag and a name. The row whose name matches the "userLang"
 * value in the app's preferences gets a grey background. A click on a row goes to the listener
 * given to the constructor, with the row position, and that listener decides what the choice does.
 */
package app.course.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.LanguageSetting;
import app.ui.PreferencesStore;

import com.cyritor.solsedupro.R;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    public Context context;
    public ArrayList<LanguageSetting> languages;
    public OnItemClickListener listener;
    public PreferencesStore prefs;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public LanguageAdapter(Context context, ArrayList<LanguageSetting> languages, OnItemClickListener listener) {
        this.context = context;
        this.languages = languages;
        this.listener = listener;

        // The store is created once here, but each bind reads "userLang" from it again, so a
        // changed preference shows once the rows are rebound.
        this.prefs = new PreferencesStore(context);
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the context given to the constructor, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_language, parent, false);
        return new LanguageViewHolder(view, listener);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(LanguageAdapter.LanguageViewHolder holder, int position) {
        String userLang = prefs.preferences.getString("userLang", "");

        if (userLang.equals(languages.get(position).getLanguage())) {
            holder.layout.setBackgroundColor(Color.parseColor("#BDBDBD"));
        } else {
            holder.layout.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.flagImage.setImageResource(languages.get(position).getFlag());
        holder.label.setText(languages.get(position).getLanguage());
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView flagImage;
        public TextView label;
        public LinearLayout layout;
        public OnItemClickListener listener;

        public LanguageViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);

            flagImage = itemView.findViewById(R.id.flag_image);
            label = itemView.findViewById(R.id.language_tv);
            layout = itemView.findViewById(R.id.language_layout);
            this.listener = listener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is called without a null check, so the adapter needs a non-null
            // listener. The position can be RecyclerView.NO_POSITION while a layout is pending.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
