/*
 * Lists dua categories received through arguments and, on a click, opens the memorize screen for
 * the chosen category. onCreate builds the adapter from the "Values_Tag" list and the title before
 * any view exists, and onViewCreated attaches it to the recycler view. onItemClick numbers
 * unnumbered items by their position, then passes the items, folder, name and an IS_DUA flag
 * onward.
 */
package memorize;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;

public class DuaItemsFragment extends app.fragment.BaseFragment implements adapters.DuaItemAdapter.DuaItemListener
{
	private RecyclerView recyclerView;
	private adapters.DuaItemAdapter adapter;
    private java.lang.Boolean flag = false;

	public DuaItemsFragment()
	{
	}

	@Override
	public java.lang.String getTitle()
	{
		return pageTitle;
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		java.util.ArrayList items = new java.util.ArrayList();
		
		if(getArguments() != null)
		{
			// getParcelableArrayList returns null when the key is absent, which replaces the empty
			// default list.
			items = this.getArguments().getParcelableArrayList("Values_Tag");

			pageTitle = this.getArguments().getString("TITLE_TAG");
		}

		adapter = new adapters.DuaItemAdapter(items, this);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_video_list;
	}

	@Override
	public void onItemClick(com.drasavan.islamvakti.databases.DuaCategory category)
	{
		android.os.Bundle args = new android.os.Bundle();

		java.util.List<com.drasavan.islamvakti.databases.DuaItem> items = category.getItems();

		if(items != null)
		{
			for(int i = 0; i < items.size(); ++i)
			{
				com.drasavan.islamvakti.databases.DuaItem item = items.get(i);

				// An item with no index gets its one-based position, so the third becomes "3";
				// existing indexes are kept. This changes the category's own item objects.
				if(item.getIndex() == null || item.getIndex().isEmpty())
				{
					item.setIndex(java.lang.String.valueOf(i + 1));
				}
			}
		}

		java.lang.String folder = category.getFolder();

		// A null or empty item list opens nothing.
		if(items != null && items.size() > 0)
		{
			// The list is copied into an ArrayList because the Bundle stores only that type.
			args.putParcelableArrayList("Values_Tag", new java.util.ArrayList(items));

            args.putString("FOLDER_TAG", folder);

            args.putString("TITLE_TAG", category.getName());

            args.putBoolean("IS_DUA", true);

            this.navigateTo("ItemFragment", MemorizeFragment.class, true, args);
		}
	}

	@Override
	public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);

		recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

		recyclerView.setAdapter(adapter);
	}
}
