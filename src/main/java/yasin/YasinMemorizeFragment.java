package yasin;

import android.os.Bundle;

import com.drasavan.islamvakti.databases.DataDBManager;
import com.drasavan.islamvakti.databases.DuaCategory;

import java.util.ArrayList;

import memorize.MemorizeFragment;

/**
 * The memorizing player over the downloaded Yasin (yasin_<lang>.json): its first entry's verses,
 * played from that entry's sound folder.
 */
public class YasinMemorizeFragment extends MemorizeFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DuaCategory yasin = new DataDBManager(requireContext()).getYasin().get(0);
        Bundle args = new Bundle();
        args.putParcelableArrayList("Values_Tag", new ArrayList<>(yasin.getItems()));
        args.putString("FOLDER_TAG", yasin.getFolder());
        args.putString("TITLE_TAG", yasin.getName());
        args.putBoolean("IS_DUA", true);
        setArguments(args);
        super.onCreate(savedInstanceState);
    }
}
