package SelriTro.server;

import SelriTro.request.Request;
import SelriTro.request.ObjectPool;
import SelriTro.request.RequestHandler;
import SelriTro.util.BaseNode;

/**
 * Пара из запроса и его обработчика; объекты класса берутся
 * из пула и возвращаются в него для повторного использования.
 */
public class PooledServerRequest extends BaseNode {

	static final long serialVersionUID = 2334139220668185108L;
	/**
	 * At most this many released objects are kept for reuse.
	 */
	private static final int POOL_SIZE = 40;
	public RequestHandler response;
	public Request request;
	private static ObjectPool pool = new ObjectPool(POOL_SIZE);
	
    /**
     * Создаёт объект с заданными запросом и обработчиком.
     * @param request запрос. 
     * @param handler обработчик запроса.
     */
	private PooledServerRequest(Request request, RequestHandler handler) {
		this.init(request, handler);
	}
    /**
     * Берёт объект класса из пула, иначе - создаёт новый.
     * @param request запрос. 
     * @param handler обработчик запроса.
     */
	public static PooledServerRequest obtain(Request request, RequestHandler handler) {
		// Take returns null when the pool is empty, and a new object is built instead.
		PooledServerRequest ps = (PooledServerRequest)pool.take();
		if (ps == null) {
			ps = new PooledServerRequest(request, handler);
		}
		else {
			ps.init(request, handler);
		}
		return ps;
	}
	
    /**
     * Присвоение полям класса параметров инициализации.
     * @param request запрос. 
     * @param handler обработчик запроса.
     */
	private void init(Request request, RequestHandler handler) {
		this.request = request;
		this.response = handler;
	}
	
    /**
     * Очищает поля объекта и возвращает его в пул. 
     */
	void release() {
		// The fields are cleared before pooling, so a pooled object keeps no reference to a
		// finished request or handler. The caller must not use the object after release.
		this.response = null;
		this.request = null;
		pool.give(this);
	}

}
