/*
 * Navigation host whose first screen is the surah and dua category list, which receives this
 * host's own arguments unchanged.
 */
package memorize;

public class DuaListHostFragment extends app.navigation.NavigationFragment
{
	@Override
	public android.os.Bundle getInitialArguments()
	{
		return this.getArguments();
	}

	@Override
	public java.lang.Class getInitialFragmentClass()
	{
		return memorize.SurahDuaListFragment.class;
	}
}
