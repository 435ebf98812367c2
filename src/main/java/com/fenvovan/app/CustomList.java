/*
 * Adapter that binds each News item to an inflated newsrow view showing its title, date and image,
 * with the image fetched through ImageLoader. Rows are recycled, and a view holder is stored in
 * each row's tag.
 */
package com.fenvovan.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomList extends ArrayAdapter<News> {
	private final Activity context;
	private final ArrayList<News> news;
	private RecordHolder holder = null;
	private View row;
	private DatabaseHandler db;
	public ImageLoader imageLoader;
	private ConnectionDetector cd;
	private Boolean isconn;
	private User user;

	public CustomList(Activity context, ArrayList<News> news,User user) {
		super(context, R.layout.list_single, news);
		this.context = context;
		this.news = news;
		// create the instance of ImageLoader class
		imageLoader = new ImageLoader(context);
		cd = new ConnectionDetector(context);
		// Connectivity is sampled once, when the adapter is built, not for each row.
		isconn = cd.isConnectingToInternet();
		this.user=user;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		row = convertView;
		holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are looked up once and cached in a RecordHolder. A recycled row skips
		// findViewById by reading that holder back from its tag.
		if (row == null) {
			row = context.getLayoutInflater().inflate(R.layout.newsrow, parent, false);
			holder = new RecordHolder();
			db = new DatabaseHandler(context);
			holder.txtTitle = (TextView) row.findViewById(R.id.newsTitleTxtView);
			holder.txtDate = (TextView) row.findViewById(R.id.newsDateTxtView);
			holder.newsImage = (ImageView) row.findViewById(R.id.newsImgView);
			row.setTag(holder);
		} else {
			holder = (RecordHolder) row.getTag(); 
		}
		
		News nwes = news.get(position);
		holder.txtTitle.setText(nwes.getTitle());
		holder.txtDate.setText(nwes.getDate());
		imageLoader.DisplayImage(nwes.getNewsImage(), holder.newsImage);
		return row;
	}

	static class RecordHolder {
		TextView txtTitle;
		TextView txtDate;
		ImageView newsImage;
	}
}
