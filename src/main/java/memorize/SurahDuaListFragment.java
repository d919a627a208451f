/*
 * Top screen listing two fixed categories with translated names, id 1 for surahs and id 2 for
 * duas. A click loads the matching list from DataDBManager. It then opens DuaItemsFragment with
 * that list under "Values_Tag" and the category name as its title. The adapter is built in
 * onCreate and attached in onViewCreated.
 */
package memorize;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;

public class SurahDuaListFragment extends app.fragment.BaseFragment implements adapters.CategoryAdapter.CategoryListener
{
	private RecyclerView recyclerView;
	private adapters.CategoryAdapter adapter;

	public SurahDuaListFragment()
	{
	}

	@Override
	public java.lang.String getTitle()
	{
		return app.ads.LanguageManager.INSTANCE.translate("prayAndVerses");
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		java.util.List<model.Category> categories = new java.util.ArrayList();

		categories.add(new model.Category(1, app.ads.LanguageManager.INSTANCE.translate("surah")));
		categories.add(new model.Category(2, app.ads.LanguageManager.INSTANCE.translate("duas")));

		adapter = new adapters.CategoryAdapter(categories, this);
	}

	@Override
	public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		recyclerView = (androidx.recyclerview.widget.RecyclerView)view.findViewById(R.id.recycler_view);

		recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(view.getContext()));

		recyclerView.setAdapter(adapter);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_video_list;
	}

	@Override
	public void onCategoryClick(model.Category category)
	{
		android.os.Bundle args = new android.os.Bundle();

		java.util.List items;

		// A new database manager is created on every click.
		com.drasavan.islamvakti.databases.DataDBManager dbmanager = new com.drasavan.islamvakti.databases.DataDBManager(getContext());

		// Any id other than 1 loads the duas.
		if(category.getId() == 1)
		{
			items = dbmanager.getSurler();
		}
		else
		{
			items = dbmanager.getDualar();
		}

		// A null result opens nothing, but an empty list still navigates.
		if(items != null)
		{
			// Copied into an ArrayList because the Bundle stores only that type.
			args.putParcelableArrayList("Values_Tag", new java.util.ArrayList(items));
			args.putString("TITLE_TAG", category.getName());

			this.navigateTo("DuaVeSureFragment", DuaItemsFragment.class, true, args);
		}
	}
}
