package com.dorvovan.oaf.datahub.device.paymentmedium;

/**
 * Card data held by a payment medium.
 */
public class MediumData {
}
