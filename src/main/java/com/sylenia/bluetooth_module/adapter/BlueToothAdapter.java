/*
 * Renders each Bluetooth device as a list row showing its name and a connection status text. The
 * status comes from a second list, indexed by the row's adapter position, so the two lists must
 * stay in the same order and the status list must be at least as long as the device list.
 */
package com.sylenia.bluetooth_module.adapter;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sylenia.base_libary.base.BaseAdapter;
import com.sylenia.base_libary.model.BlueToothData;
import com.sylenia.bluetooth_module.R;

import java.util.List;

public class BlueToothAdapter extends BaseAdapter<BluetoothDevice> {


    /**
     * Holds per-row connection state, which is tied to a device only by sharing its index.
     */
    private List<BlueToothData> mBlueToothDatas;
    public BlueToothAdapter(@Nullable List<BluetoothDevice> data, List<BlueToothData> blueToothDatas) {
        super(R.layout.module_bluetooth_item_bluetooth_connect, data);
        mBlueToothDatas=blueToothDatas;
    }

    @Override
    protected void convert(BaseViewHolder helper, BluetoothDevice item) {
        int adapterPosition = helper.getAdapterPosition();
        // A position past the end of the status list throws IndexOutOfBoundsException here.
        BlueToothData blueToothData = mBlueToothDatas.get(adapterPosition);
        helper.setText(R.id.tv_name,item.getName());
        TextView textView = helper.getView(R.id.tv_status);
        // Codes 0 to 4 share one color and only code 5 uses another. Any other code sets nothing,
        // so a reused row keeps its previous text and color.
        switch (blueToothData.connectState){
            case 0:
                textView.setText("未连接");
                textView.setTextColor(0xffadafbd);
                break;
            case 1:
                textView.setText("连接中..");
                textView.setTextColor(0xffadafbd);
                break;
            case 2:
                textView.setText("连接成功，等待检测配对");
                textView.setTextColor(0xffadafbd);
                break;
            case 4:
                textView.setText("未成功匹配");
                textView.setTextColor(0xffadafbd);
                break;
            case 3:
                textView.setText("连接失败");
                textView.setTextColor(0xffadafbd);
                break;
            case 5:
                textView.setText("已连接");
                textView.setTextColor(0xff009944);
                break;
        }

    }

}
