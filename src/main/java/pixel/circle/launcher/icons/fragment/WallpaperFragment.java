/*
 * Reads the wallpaper list from the fragment arguments and shows it in a two-column GridView. An
 * inline adapter makes each cell a fixed-height, center-cropped ImageView, and the shared
 * Universal Image Loader fills the cell asynchronously from the item's url. The adapter and the
 * click listener both read the same final list by position. A tap starts WallpaperFullActivity
 * with the tapped WallpaperData as an extra.
 */
package pixel.circle.launcher.icons.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

import pixel.circle.launcher.icons.R;
import pixel.circle.launcher.icons.WallpaperFullActivity;
import pixel.circle.launcher.icons.core.wallpaper.WallpaperData;
import pixel.circle.launcher.icons.util.DimenUtils;

/**
 * The wallpapers of "WallpaperFrag_data" as a grid of thumbnails; a tap opens the full view.
 */
public class WallpaperFragment extends Fragment {
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold this key before the view is created; without it the list is null
        // and getCount throws. The cast is unchecked, hence the annotation.
        final ArrayList<WallpaperData> items = (ArrayList<WallpaperData>) getArguments().getSerializable("WallpaperFrag_data");
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_grid, container, false);
        grid.setNumColumns(2);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Only a null convertView creates a new ImageView; the cast on reuse holds because
                // this adapter only ever returns ImageViews.
                ImageView thumbnail = convertView == null ? new ImageView(parent.getContext()) : (ImageView) convertView;
                // Layout params are set on every bind, giving a full column width and a height of
                // 180 dp converted to pixels for the screen.
                thumbnail.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(parent.getContext(), 180)));
                thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Wrapping the view lets the loader track the cell, so a recycled cell ends up
                // showing the image of its new position; the null arguments leave the loader's
                // default options and listeners in place.
                ImageLoader.getInstance().displayImage(items.get(position).url, new ImageViewAware(thumbnail), null, null, null);
                return thumbnail;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list directly, matching getItemId, which returns the
                // position itself.
                startActivity(new Intent(getActivity(), WallpaperFullActivity.class)
                        .putExtra("wallpaper_activity_data", items.get(position)));
            }
        });
        return grid;
    }
}
