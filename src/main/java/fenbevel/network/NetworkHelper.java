package fenbevel.network;

/**
 * 网络工具类
 */
public final class NetworkHelper {
}
