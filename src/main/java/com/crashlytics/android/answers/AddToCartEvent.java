package com.crashlytics.android.answers;

import java.math.BigDecimal;

/**
 * An event that represents a buyer adding items to their shopping cart.
 */
public class AddToCartEvent extends EventBuilder<AddToCartEvent> {

  /**
   * One million micros per unit, so 2.5 becomes 2,500,000 micros.
   */
  static final BigDecimal MICROS_PER_UNIT = BigDecimal.valueOf(1000 * 1000);

  @Override
  String getType() {
    return "addToCart";
  }
}
