package cn.com.calvelor.www.http;

/**
 * Marks a request body object sent to the API as JSON (encrypted by RetrofitHelper's converter).
 */
public interface ApiRequest {
}
