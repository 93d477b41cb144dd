/*
 * Maps integer operator states, operator levels and order states to Chinese label strings, and
 * holds a page size of 10 records.
 */
package com.ixdevo.mach.android.util;

public class LePosUtil {
    //操作员账号状态
    public static final int OPERATOR_DISABLED_STATE = 0;
    public static final int OPERATOR_ENABLED_STATE = 1;

    //每页显示笔数
    public static final int OUT_RECORD_COUNT = 10;    
    
    //操作员账号级别
    public static final int SUPER_OPERATOR = 0;
    public static final int COMMON_OPERATOR = 1;
    
    public static String getOperatorStateName(int operatorState){
        String operatorStateName = "";
        // Only states 0 and 1 have labels; any other state yields an empty string.
        switch(operatorState){
        case OPERATOR_DISABLED_STATE:
            operatorStateName = "已禁用";
            break;
        case OPERATOR_ENABLED_STATE:
            operatorStateName = "正常";
            break;
        default:
            operatorStateName = "";
        }
        return operatorStateName;
    }
    
    public static boolean isSuperOperator(int operatLevel){
    	boolean ret = false;
    	// Only level 0 counts as a super operator; every other value, negatives included, gives
    	// false.
    	switch(operatLevel){
        case SUPER_OPERATOR:
        	ret = true;
            break;
        default:
            
        }
        return ret;
    }
    //获得操作员账号级别，管理员或普通操作员
    public static String getOperatorLevelName(int isSuperOperator){
        String operatorLevelName = "";
        // Any level other than 0 gets the common-operator label, so an unknown level such as 7
        // still gets that label rather than an empty string.
        if(isSuperOperator(isSuperOperator)) {
        	operatorLevelName = "管理员";
        }else{
        	operatorLevelName = "普通操作员";
        }
        return operatorLevelName;
    }
    
    public static String getTransactionStateName(int orderState){
        String transactionStateName;
        // Codes 0 to 4 map, in order, to deduction failed, deduction succeeded, deduction
        // cancelled, partial or full return, and order error. Any other code returns an empty
        // string.
        switch(orderState){
        case 0:
        	transactionStateName = "订单扣款失败";
            break;
        case 1:
        	transactionStateName = "订单扣款成功";
            break;
        case 2:
        	transactionStateName = "取消扣款";
            break;
        case 3:
        	transactionStateName = "部分或者全部退货";
            break;
        case 4:
        	transactionStateName = "订单异常";
            break;
        default:
            transactionStateName = "";
        }
        return transactionStateName;
    }
}
