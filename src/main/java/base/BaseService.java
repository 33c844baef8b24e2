/*
 * Declares the order requests every order type shares; each takes the order id and a token and
 * returns an Observable of untyped results.
 */
package base;

import rx.Observable;

/**
 * The order requests every order type has.
 */
public interface BaseService {

    Observable<Object> updateStatus(long orderId, String token);

    Observable<Object> confirmOrder(long orderId, String token);

    Observable<Object> reportLocation(long orderId, String token, String address, double lat, double lng);

    Observable<Object> refuseOrder(long orderId, String token, String reason);
}
