CREATE TABLE IF NOT EXISTS sub_account_0 (
    id INT AUTO_INCREMENT PRIMARY KEY,
    cust_id VARCHAR(64),
    account_type INT,
    balance DECIMAL(18,2) DEFAULT 0,
    freeze_amount DECIMAL(18,2) DEFAULT 0,
    UNIQUE (cust_id, account_type)
);
CREATE TABLE IF NOT EXISTS sub_account_1 (
    id INT AUTO_INCREMENT PRIMARY KEY,
    cust_id VARCHAR(64),
    account_type INT,
    balance DECIMAL(18,2) DEFAULT 0,
    freeze_amount DECIMAL(18,2) DEFAULT 0,
    UNIQUE (cust_id, account_type)
);
CREATE TABLE IF NOT EXISTS account_trans (
    id INT AUTO_INCREMENT PRIMARY KEY,
    order_no VARCHAR(64),
    biz_type INT,
    cust_id VARCHAR(64),
    account_type INT,
    amount DECIMAL(18,2),
    status INT,
    UNIQUE (order_no, biz_type)
);
