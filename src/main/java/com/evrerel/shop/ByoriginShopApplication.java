/*
 * Starts the shop as a Spring Boot application, turns on caching and annotation-driven
 * transactions, and registers mapper proxies for interfaces in the dao and config packages.
 */
package com.evrerel.shop;

import javax.sql.DataSource;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Bean;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@SpringBootApplication
@EnableCaching
@MapperScan({"com.evrerel.shop.dao","com.evrerel.shop.config"})
@EnableTransactionManagement
public class ByoriginShopApplication {
    public static void main(String[] args) {
        SpringApplication.run(ByoriginShopApplication.class, args);
    }
    // Named txManager1 so @Transactional can pick it by qualifier; since it is a
    // PlatformTransactionManager bean, Spring Boot does not add its default one.
    @Bean(name = "txManager1")
    public PlatformTransactionManager txManager(DataSource dataSource) {
        return new DataSourceTransactionManager(dataSource);
    }
}
