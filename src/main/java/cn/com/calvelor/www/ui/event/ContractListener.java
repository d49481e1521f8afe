package cn.com.calvelor.www.ui.event;

import com.google.common.eventbus.Subscribe;

/**
 * Receives {@link ContractResult} through EventBusUtil.
 */
public interface ContractListener {

    @Subscribe
    void onContractResult(ContractResult result);
}
