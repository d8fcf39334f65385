/*
 * Presents a province list and a city list built from one flat address list. Entries whose parent
 * ID is "0" become provinces, and every other entry is grouped under its parent's ID. setAddresses
 * splits the list, finds the province of the currently selected address and fills both lists.
 * Tapping a province swaps in its children, and tapping a city reports the remembered province
 * together with that city. selectedProvince is the state the two tap handlers share, so a city tap
 * reports whichever province was set last.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLAddress;

import app.ui.binding.DialogSelectAddressBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class SelectXXZLAddressDialog extends Dialog {

    XXZLAddressAdapter provinceAdapter;
    XXZLAddressTwoAdapter cityAdapter;
    private XXZLAddressSelectListener listener;
    private DialogSelectAddressBinding binding;

    Logger logger = Logger.getLogger("SelectTextBookDialog");
    HashMap<String, List<XXZLAddress>> childrenByParent;

    public SelectXXZLAddressDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public SelectXXZLAddressDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = DialogSelectAddressBinding.inflate(layoutInflater);

        setContentView(binding.getRoot());

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Dims the content behind the window by 0.4 on the 0 to 1 dim scale.
        getWindow().setDimAmount(0.4f);
        setCancelable(false);
        provinceAdapter = new XXZLAddressAdapter(context);
        provinceAdapter.setOnItemClickListener(new XXZLAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index, XXZLAddress entityItem) {
                logger.debug("选择tXXZLAddress.getName():" + entityItem.getName());
                // Stored before the children load so that the next city tap can report this
                // province.
                selectedProvince = entityItem;
                List<XXZLAddress> xxzlAddresses = childrenByParent.get(entityItem.getAddressID());
                // Only a province that has children in the map replaces the city list.
                if (xxzlAddresses != null) {
                    cityAdapter.setData(xxzlAddresses, "");
                }
            }
        });
        cityAdapter = new XXZLAddressTwoAdapter(context);
        cityAdapter.setOnItemClickListener(new XXZLAddressTwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index, XXZLAddress entityItem) {
                logger.debug("选择XXZLAddress.getName():" + entityItem.getName());
                // The sheet stays open after a city is reported; only the close icon dismisses it.
                if (listener != null) {
                    listener.onSelect(selectedProvince, entityItem);
                }
            }
        });
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvListTwo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvList.setAdapter(provinceAdapter);
        binding.rvListTwo.setAdapter(cityAdapter);

        // Calls onCancel, if a listener is set, and then dismisses the dialog.
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.debug("关闭弹窗");
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

    }

    XXZLAddress selectedProvince;

    /**
     * Works in one pass over addresses. For example, [{id 1, pID 0}, {id 11, pID 1}, {id 12, pID
     * 1}] with selectedAddressID 12 gives provinces [1], a map {1: [11, 12]} and selectedPID 1.
     * The city list then gets [11, 12] with 12 passed as its selection.
     */
    public void setAddresses(List<XXZLAddress> addresses, String selectedAddressID) {
        List<XXZLAddress> provinceList = new ArrayList<>();
        // The map is rebuilt on every call, so children from an earlier list are never mixed in.
        childrenByParent = new HashMap<>();
        String selectedPID = "";
        for (int i = 0; i < addresses.size(); i++) {
            if ("0".equals(addresses.get(i).getpID())) {
                provinceList.add(addresses.get(i));
            } else {
                // Only the first non-province entry whose ID matches sets selectedPID, and the
                // empty check keeps later duplicates from overriding it. Provinces take the other
                // branch, so a province ID never matches here.
                if (TextUtils.isEmpty(selectedPID) && addresses.get(i).getAddressID().equals(selectedAddressID)) {
                    selectedPID = addresses.get(i).getpID();
                    // Cleared here so that the loop below sets it only if a province with that ID
                    // exists.
                    selectedProvince = null;
                }
                // Children are grouped by parent ID in input order, and each parent's list is
                // created the first time that parent appears.
                List<XXZLAddress> childList = childrenByParent.get(addresses.get(i).getpID());
                if (childList == null) {
                    childList = new ArrayList<>();
                    childList.add(addresses.get(i));
                    childrenByParent.put(addresses.get(i).getpID(), childList);
                } else {
                    childList.add(addresses.get(i));
                }
            }
        }
        // The province object is resolved from its ID after the full pass, because a child may
        // appear in the list before its province.
        for (XXZLAddress province : provinceList) {
            if (!TextUtils.isEmpty(selectedPID) && selectedPID.equals(province.getAddressID())) {
                selectedProvince = province;
            }
        }
        provinceAdapter.setData(provinceList, selectedPID);


        // An empty selectedPID means no current address, so the close icon is hidden and the city
        // list is not filled.
        if (TextUtils.isEmpty(selectedPID)) {
            binding.ivClose.setVisibility(View.GONE);
        } else {
            binding.ivClose.setVisibility(View.VISIBLE);
            List<XXZLAddress> xxzlAddresses = childrenByParent.get(selectedPID);
            if (xxzlAddresses != null) {
                cityAdapter.setData(xxzlAddresses, selectedAddressID);
            }
        }
    }

    /**
     * 设置选择监听
     */
    public void setListener(XXZLAddressSelectListener listener) {
        this.listener = listener;
    }

    public void showNoPadding() {
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        show();
    }

    public interface XXZLAddressSelectListener {
        void onSelect(XXZLAddress province, XXZLAddress city);

        void onCancel();

    }
}
