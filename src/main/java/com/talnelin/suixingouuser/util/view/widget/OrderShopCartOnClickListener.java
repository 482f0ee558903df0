/*
 * Applies one cart step from a shop's product page and redraws that page's footer. onClick picks
 * the direction and rebinds the app-wide cart when it belongs to another shop or to none. It then
 * calls change, which updates the product, the cart map, the totals and the minimum-price flag
 * together. notice turns that flag and the total into the shortfall text. change and notice are
 * package-level, and OrderConfrimOnClickListener reuses the same arithmetic.
 */
package com.talnelin.suixingouuser.util.view.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnelin.suixingouuser.FrameApplication;
import com.talnelin.suixingouuser.R;
import com.talnelin.suixingouuser.activity.OrderShopCartActivity;
import com.talnelin.suixingouuser.adapter.OrderShopCartAdapter;
import com.talnelin.suixingouuser.model.ShoppingCart;
import com.talnelin.suixingouuser.share.umeng.EventStatistics;
import com.ytoxl.module.suixingou.core.res.jsonobject.ProductResJo;
import com.ytoxl.module.suixingou.core.res.jsonobject.ShopResJo;

import java.math.BigDecimal;
import java.util.List;

/**
 * 店铺商品页(列表行和商品弹窗)的加减按钮：把这个商品在购物车里加一件或减一件，
 * 更新角标、底部总价和起送提示。number_edittext_reduce减一件，其它按钮(加号、加入购物车)加一件
 */
public class OrderShopCartOnClickListener implements View.OnClickListener {
	/**
	 * Must be an OrderShopCartActivity; onClick casts it.
	 */
	private Context ctx;
	private ProductResJo prj;
	private OrderShopCartAdapter adapter;

	public OrderShopCartOnClickListener(Context ctx, int position, ProductResJo prj, boolean flag,
			List<ProductResJo> list, OrderShopCartAdapter adapter) {
		this.ctx = ctx;
		this.prj = prj;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Any id except number_edittext_reduce adds, so cart_btn and the plus button both add one.
		boolean add = v.getId() != R.id.number_edittext_reduce;
		// Throws ClassCastException when the listener sits in another activity.
		OrderShopCartActivity act = (OrderShopCartActivity) ctx;
		ShopResJo shop = act.getShop();
		ShoppingCart cart = FrameApplication.shopcart;
		if (v.getId() == R.id.cart_btn) {
			EventStatistics.statisticsCount(ctx, R.string.GOODS_cart_click);
		}
		// Ids are unboxed with intValue so they compare by value, not by object identity.
		if (add && cart.getShop() != null && cart.getShop().getId().intValue() != shop.getId().intValue()) {
			// 购物车里是别家店的商品：清空后由广播绑定到本店
			FrameApplication.cleanMyShopCart();
			OrderShopCartActivity.sameShop = true;
			ctx.sendBroadcast(new Intent("com.cleanshopcart.action"));
		} else if (cart.getShop() == null) {
			ctx.sendBroadcast(new Intent("com.shopcartadd.action"));
		}
		// On false nothing has been modified, so the page is left as it was.
		if (!change(cart, prj, add ? 1 : -1, shop.getMinPrice())) {
			return;
		}
		adapter.notifyDataSetChanged();
		// The badge shows the cart's item count summed over all products.
		act.getBadge().setText(cart.getTotalNum() + "");
		((Button) act.findViewById(R.id.cshopcart_footbtn)).setText(String.format(
				act.getString(R.string.cshopcart_footer_price),
				FrameApplication.toDouble(cart.getTotalMoney().doubleValue())));
		// The commit button background and the tip visibility both follow the isMoneyEnough flag
		// that change just set.
		act.findViewById(R.id.take_to_commit).setBackgroundResource(
				cart.isMoneyEnough() ? R.drawable.shap_cart : R.drawable.shap_cart_gray);
		TextView tips = (TextView) act.findViewById(R.id.cshopcart_foottips);
		tips.setVisibility(cart.isMoneyEnough() ? View.INVISIBLE : View.VISIBLE);
		// notice returns an empty string once the minimum is met, which matches the INVISIBLE tip.
		tips.setText(notice(act, cart, shop.getMinPrice()));
		// 商品弹窗打开时刷新弹窗里的数量
		ctx.sendBroadcast(new Intent("com.gone.action"));
	}

	/**
	 * 购物车里这个商品加减一件(add为1或-1)：商品的数量和可见、购物车条目(按id找，数量为0时去掉)、
	 * 总件数、总价，以及总价(两位小数)是否达到起送价。数量已为0时不能再减，返回false
	 */
	static boolean change(ShoppingCart cart, ProductResJo prj, int add, Double minPrice) {
		// A null quantity counts as zero, so the first add gives 1.
		int num = (prj.getProductNum() == null ? 0 : prj.getProductNum()) + add;
		// Only a decrement from 0 gets here, and it returns before anything is written.
		if (num < 0) {
			return false;
		}
		prj.setProductNum(num);
		prj.setProductVisible(num > 0);
		ProductResJo old = null;
		// Matches on product id rather than on the object, so an entry keyed by another instance
		// with the same id is replaced. If several entries match, the last one found wins.
		for (ProductResJo p : cart.getCartItems().keySet()) {
			if (p.getId() == (int) prj.getId()) {
				old = p;
			}
		}
		// Removing and then putting prj makes this instance the key.
		cart.getCartItems().remove(old);
		// A quantity of 0 leaves the product out of the map entirely.
		if (num > 0) {
			cart.getCartItems().put(prj, num);
		}
		// A null total starts from zero. Each step adds or subtracts one unit price, e.g. price
		// 2.5 with add -1 lowers the total by 2.5.
		BigDecimal total = (cart.getTotalMoney() == null ? BigDecimal.ZERO : cart.getTotalMoney())
				.add(new BigDecimal(prj.getProductPrice().doubleValue()).multiply(new BigDecimal(add)));
		cart.setTotalMoney(total);
		// The item count moves by the same step as the money total.
		cart.setTotalNum(cart.getTotalNum() + add);
		// Both sides are rounded half-up to cents before comparing, e.g. a total of 19.995 becomes
		// 20.00 and meets a minimum of 20.
		cart.setMoneyEnough(total.setScale(2, BigDecimal.ROUND_HALF_UP).compareTo(
				new BigDecimal(minPrice).setScale(2, BigDecimal.ROUND_HALF_UP)) >= 0);
		return true;
	}

	/** 还差多少起送的提示，够起送时为"" */
	static String notice(Context ctx, ShoppingCart cart, Double minPrice) {
		return cart.isMoneyEnough() ? "" : String.format(ctx.getString(R.string.cshopcart_footer_notice),
				FrameApplication.toDouble(minPrice - cart.getTotalMoney().doubleValue()));
	}
}
