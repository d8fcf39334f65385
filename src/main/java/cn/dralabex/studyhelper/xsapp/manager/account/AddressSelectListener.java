/*
 * Callback for the address picker: receives the two addresses of a newly chosen address, or a
 * cancel.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLAddress;

public interface AddressSelectListener {
    void onAddressChanged(XXZLAddress addressP, XXZLAddress addressInfo);
    void onCancel();
}
