/*
 * Opens three personal screens directly, by ARouter path or explicit Intent, rather than through
 * the mine tab rows, and checks what each shows from server data. Real-name info needs the user
 * verified through the API and user info reloaded first. The deposit and problem screens read what
 * the server returns.
 */
package com.sylenia.personal_module;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylenia.base_libary.http.api.Api;
import com.sylenia.base_libary.model.CommonProblemBean;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.personal_module.ui.DepositManagerActivity;
import com.sylenia.personal_module.ui.ProblemDetailActivity;
import com.sylenia.personal_module.ui.VeryNameInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.Host;

import static org.junit.Assert.assertEquals;

/** Real-name info, deposit manager, a common question: the screens behind hidden rows. */
@RunWith(RobolectricTestRunner.class)
public class PersonalScreensTest {

    @Test
    public void realNameInfoIsMaskedUntilTapped() {
        Host.loginAs("13800138031", "abc123");
        Map<String, String> verify = new HashMap<>();
        verify.put("certifId", "11010519491231002X");
        verify.put("customerNm", "张小三");
        Api.getInstance().mApiNormal.verifyName(verify).blockingFirst();
        // Reloading user info into BusHelper after verifyName means the screen reads the verified
        // name and card, not an earlier copy.
        BusHelper.setUserInfo(Api.getInstance().mApiNormal.getUserInfo(0).blockingFirst().Data);
        ARouter.getInstance().build("/module_personal/very_name_info_activity").navigation();
        VeryNameInfoActivity info = Host.next();
        TextView name = info.findViewById(R.id.tv_name), card = info.findViewById(R.id.tv_cardId);
        // The name keeps only its last character; the 18-character card keeps its first and last
        // four, with ten stars between (4 + 10 + 4 = 18).
        assertEquals("**三", name.getText().toString());
        assertEquals("1101**********002X", card.getText().toString());
        // Each tap reveals one field, and both read in full afterwards.
        name.performClick();
        Host.waitUntil(() -> true); // ButterKnife takes the next tap after the main looper ran
        card.performClick();
        assertEquals("张小三", name.getText().toString());
        assertEquals("11010519491231002X", card.getText().toString());
    }

    @Test
    public void depositManagerShowsPaidDepositAndExplanation() {
        Host.loginAs("13800138032", "abc123");
        DepositManagerActivity deposit = Host.start(new Intent(RuntimeEnvironment.getApplication(), DepositManagerActivity.class));
        TextView status = deposit.findViewById(R.id.tv_deposit_status);
        // Waiting on both texts keeps the assertions from reading fields that are still empty.
        Host.waitUntil(() -> status.getText().length() > 0 && ((TextView) deposit.findViewById(R.id.tv_deposit_title)).getText().length() > 0);
        assertEquals("已缴纳", status.getText().toString());
        // The expected amount is built from BusHelper's stored deposit plus the unit suffix, so it
        // follows whatever the server set.
        assertEquals(BusHelper.getUserInfo().depositAmount + "元", ((TextView) deposit.findViewById(R.id.tv_deposit_money)).getText().toString());
        assertEquals("押金退还说明", ((TextView) deposit.findViewById(R.id.tv_deposit_title)).getText().toString());
    }

    @Test
    public void problemDetailShowsTheQuestionGiven() {
        Host.reset();
        Host.server();
        // Element 0 of the server's common questions goes in as the BEAN extra, and the header and
        // body must echo its title and content.
        CommonProblemBean question = Api.getInstance().mApiNormal.getCommonQuestions().blockingFirst().Data.get(0);
        ProblemDetailActivity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), ProblemDetailActivity.class).putExtra("BEAN", question));
        assertEquals(question.title, ((TextView) detail.findViewById(R.id.header_tv_text)).getText().toString());
        assertEquals(question.content, ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }
}
